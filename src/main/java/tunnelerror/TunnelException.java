/*
 * Checked exception that carries only a message, with no cause.
 */
package tunnelerror;

public class TunnelException extends Exception {
    public TunnelException(String message) {
        super(message);
    }
}
