/*
 * Checked error whose message is the identifier it was given, optionally with a cause.
 */
package iaik.ixsil.exceptions;

public class AlgorithmException extends Exception {

  public AlgorithmException( String id ) {
    super( id );
  }

  public AlgorithmException( String id, Throwable cause ) {
    super( id, cause );
  }

}
