/* Stand-in for the zii PDF library (com.zii.framework.pdf), which no registry serves: a library failure. */
package com.zii.framework.pdf;

public class PDFException extends Exception {
    public PDFException(String message, Throwable cause) {
        super(message, cause);
    }
}
