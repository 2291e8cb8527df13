// Stand-in for the maker's ECC library: registers Bouncy Castle, which provides the "ECDSA"
// signature, and makes a key pair on curve prime192v1.
package iaik.security.ecc;

import iaik.security.ecc.interfaces.ECDSAPrivateKey;
import iaik.security.ecc.interfaces.ECDSAPublicKey;

import java.lang.reflect.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ECDSAKeyPair {

  static {
    Security.addProvider( new BouncyCastleProvider( ) );
  }

  protected KeyPair keyPair_;

  public ECDSAKeyPair( ) throws GeneralSecurityException {
    KeyPairGenerator generator = KeyPairGenerator.getInstance( "EC", BouncyCastleProvider.PROVIDER_NAME );
    generator.initialize( new ECGenParameterSpec( "prime192v1" ) );
    keyPair_ = generator.generateKeyPair( );
  }

  public ECDSAPrivateKey getPrivateKey( ) {
    return as( ECDSAPrivateKey.class, keyPair_.getPrivate( ) );
  }

  public ECDSAPublicKey getPublicKey( ) {
    return as( ECDSAPublicKey.class, keyPair_.getPublic( ) );
  }

  protected static <T> T as( Class<T> type, Object key ) {
    return type.cast( Proxy.newProxyInstance( type.getClassLoader( ), new Class<?>[] { type },
        ( proxy, method, args ) -> method.invoke( key, args ) ) );
  }

}
