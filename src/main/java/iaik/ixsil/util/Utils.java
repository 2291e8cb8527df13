/*
 * Static helpers: a null check that throws IllegalArgumentException naming the argument, and a
 * read of every remaining byte of a stream.
 */
package iaik.ixsil.util;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

  public static void checkArgForNull( Object arg, String argName ) {
    if( arg == null )
      throw new IllegalArgumentException( argName + " is null" );
  }

  public static byte[] readFromInputStream( InputStream input ) throws IOException {
    return input.readAllBytes( );
  }

}
