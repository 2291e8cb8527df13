/*
 * Unchecked error carrying an identifier as its message and the failure behind it.
 */
package iaik.ixsil.exceptions;

public class IXSILRuntimeException extends RuntimeException {

  public IXSILRuntimeException( String id, Throwable cause ) {
    super( id, cause );
  }

}
