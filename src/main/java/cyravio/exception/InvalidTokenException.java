/*
 * Checked exception built from a message alone; it adds no fields or behaviour.
 */
package cyravio.exception;

public class InvalidTokenException extends Exception {

    public InvalidTokenException(String message) {
        super(message);
    }
}
