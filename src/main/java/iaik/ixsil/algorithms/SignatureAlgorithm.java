package iaik.ixsil.algorithms;

import iaik.ixsil.util.URI;

import java.io.InputStream;

public abstract class SignatureAlgorithm {

  protected URI uri_;

  // The data to sign or verify.
  protected InputStream input_;

  // The JCE provider to ask; null means any registered provider.
  protected String jCEProviderName_;

  public void setURI( URI uri ) {
    uri_ = uri;
  }

  public void setInput( InputStream input ) {
    input_ = input;
  }

  public void setJCEProviderName( String jCEProviderName ) {
    jCEProviderName_ = jCEProviderName;
  }

}
