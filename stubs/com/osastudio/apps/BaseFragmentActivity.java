/*
 * Stand-in for the osastudio fragment activity base (outside code that no registry serves).
 */
package com.osastudio.apps;

public class BaseFragmentActivity extends BaseActivity {
}
