// Stand-in for the maker's ECC library: its ECDSA public key type.
package iaik.security.ecc.interfaces;

import java.security.interfaces.ECPublicKey;

public interface ECDSAPublicKey extends ECPublicKey {
}
