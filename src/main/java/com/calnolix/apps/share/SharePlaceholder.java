/*
 * Declares an empty final class in the share package that has no fields or methods.
 */
package com.calnolix.apps.share;

public final class SharePlaceholder {
}
