/*
 * Wraps java.net.URI so that a malformed string raises URIException instead of URISyntaxException;
 * toString gives the parsed form back.
 */
package iaik.ixsil.util;

import iaik.ixsil.exceptions.URIException;

import java.net.URISyntaxException;

public class URI {

  protected java.net.URI uri_;

  public URI( String uri ) throws URIException {
    try {
      uri_ = new java.net.URI( uri );
    } catch( URISyntaxException ex ) {
      throw new URIException( ex );
    }
  }

  public String toString( ) {
    return uri_.toString( );
  }

}
