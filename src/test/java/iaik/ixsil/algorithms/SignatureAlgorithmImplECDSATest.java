/*
 * JUnit tests that pin the exact identifier of each AlgorithmException that
 * SignatureAlgorithmImplECDSA raises. They also check the SignatureMethod element it builds, the
 * 48-byte signature format and the removeSignumAndAlign24 helper. One key pair, made before any
 * test runs, is shared by all of them.
 */
package iaik.ixsil.algorithms;

import static org.junit.Assert.*;

import iaik.ixsil.exceptions.AlgorithmException;
import iaik.security.ecc.ECDSAKeyPair;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SignatureAlgorithmImplECDSATest {

  static ECDSAKeyPair keyPair_;

  @BeforeClass
  public static void makeKeyPair( ) throws Exception {
    keyPair_ = new ECDSAKeyPair( );
  }

  /**
   * Checks the signature against the default-charset bytes of input with a new verifier each call;
   * a mismatch returns false, while a malformed signature throws.
   */
  static boolean verify( String input, byte[] signature ) throws Exception {
    SignatureAlgorithmImplECDSA verifier = new SignatureAlgorithmImplECDSA( );
    verifier.setVerifierKey( keyPair_.getPublicKey( ) );
    verifier.setInput( new ByteArrayInputStream( input.getBytes( ) ) );
    return verifier.verify( new ByteArrayInputStream( signature ) );
  }

  /**
   * Passes only if job throws AlgorithmException with exactly id as its message; no exception, or
   * another type, fails the test.
   */
  static void assertFails( String id, ThrowingRunnable job ) {
    assertEquals( id, assertThrows( AlgorithmException.class, job ).getMessage( ) );
  }

  @Test
  public void toElement( ) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance( ).newDocumentBuilder( ).newDocument( );
    SignatureAlgorithmImplECDSA algorithm = new SignatureAlgorithmImplECDSA( );
    Element element = algorithm.toElement( doc );
    assertEquals( "http://www.w3.org/2000/09/xmldsig#", element.getNamespaceURI( ) );
    assertEquals( "dsig:SignatureMethod", element.getTagName( ) );
    // The attribute is looked up with a null namespace, because XML Signature attributes are in no
    // namespace.
    assertEquals( SignatureAlgorithmImplECDSA.DEFAULT_ALGORITHM_URI_, element.getAttributeNS( null, "Algorithm" ) );
    // Without a URI, toElement fails with Algorithm.20 instead of building the element.
    algorithm.setURI( null );
    assertFails( "Algorithm.20", ( ) -> algorithm.toElement( doc ) );
  }

  @Test
  public void signThenVerify( ) throws Exception {
    SignatureAlgorithmImplECDSA signer = new SignatureAlgorithmImplECDSA( );
    signer.setSignerKey( keyPair_.getPrivateKey( ) );
    signer.setInput( new ByteArrayInputStream( "data".getBytes( ) ) );
    byte[] signature = signer.sign( ).readAllBytes( );
    // 48 bytes is two 24-byte values, matching removeSignumAndAlign24 and the 192-bit curve of the
    // key pair.
    assertEquals( 48, signature.length );
    assertTrue( verify( "data", signature ) );
    // One changed byte in the data gives false, not an exception.
    assertFalse( verify( "date", signature ) );
    // A signature cut to 47 bytes is rejected as malformed with Algorithm.37.
    assertFails( "Algorithm.37", ( ) -> verify( "data", Arrays.copyOf( signature, 47 ) ) );
  }

  @Test
  public void signAndVerifyErrors( ) throws Exception {
    SignatureAlgorithmImplECDSA algorithm = new SignatureAlgorithmImplECDSA( );
    // Each setter below moves sign past one more check: a missing key gives Algorithm.10, missing
    // input Algorithm.11, and an unknown JCE provider Algorithm.12.
    assertFails( "Algorithm.10", algorithm::sign );
    // With no verifier key, verify fails with Algorithm.13 before it uses the 48 zero bytes.
    assertFails( "Algorithm.13", ( ) -> algorithm.verify( new ByteArrayInputStream( new byte[ 48 ] ) ) );
    algorithm.setSignerKey( keyPair_.getPrivateKey( ) );
    assertFails( "Algorithm.11", algorithm::sign );
    algorithm.setInput( new ByteArrayInputStream( new byte[ 0 ] ) );
    algorithm.setJCEProviderName( "NoSuchProvider" );
    assertFails( "Algorithm.12", algorithm::sign );
    // setVerifierKey checks the key's type and rejects a private key with Algorithm.36.
    assertFails( "Algorithm.36", ( ) -> algorithm.setVerifierKey( keyPair_.getPrivateKey( ) ) );
    algorithm.setVerifierKey( keyPair_.getPublicKey( ) );
    // With NoSuchProvider still set, verify fails with Algorithm.14, where sign gave Algorithm.12.
    assertFails( "Algorithm.14", ( ) -> algorithm.verify( new ByteArrayInputStream( new byte[ 48 ] ) ) );
  }

  @Test
  public void removeSignumAndAlign24( ) {
    SignatureAlgorithmImplECDSA algorithm = new SignatureAlgorithmImplECDSA( );
    byte[] signed = new byte[ 25 ];
    signed[ 24 ] = 5;
    byte[] aligned = Arrays.copyOfRange( signed, 1, 25 );
    // A 25-byte value whose first byte is zero loses that byte and leaves 24 bytes: 23 zeros and
    // then 5.
    assertArrayEquals( aligned, algorithm.removeSignumAndAlign24( signed ) );
    // A 1-byte value is padded on the left with zeros to the same 24 bytes.
    assertArrayEquals( aligned, algorithm.removeSignumAndAlign24( new byte[] { 5 } ) );
  }

}
