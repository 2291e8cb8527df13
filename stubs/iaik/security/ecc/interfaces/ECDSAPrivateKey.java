// Stand-in for the maker's ECC library: its ECDSA private key type.
package iaik.security.ecc.interfaces;

import java.security.interfaces.ECPrivateKey;

public interface ECDSAPrivateKey extends ECPrivateKey {
}
