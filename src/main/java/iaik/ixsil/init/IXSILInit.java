package iaik.ixsil.init;

import java.util.ResourceBundle;

// The library's settings, read from IXSILInit.properties beside this class.
public class IXSILInit {

  protected static final ResourceBundle properties_ = ResourceBundle.getBundle( "iaik.ixsil.init.IXSILInit" );

  public static String getInitProperty( String name ) {
    return properties_.getString( name );
  }

}
