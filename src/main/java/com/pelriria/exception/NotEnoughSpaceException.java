/*
 * Checked exception with no fields or message; callers distinguish it by type.
 */
package com.pelriria.exception;

public class NotEnoughSpaceException extends Exception {
}
