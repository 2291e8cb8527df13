/*
 * Checked error that only wraps a cause; its message is the cause's description.
 */
package iaik.ixsil.exceptions;

public class URIException extends Exception {

  public URIException( Throwable cause ) {
    super( cause );
  }

}
