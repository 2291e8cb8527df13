/*
 * Runs one key pair through two separate SignatureAlgorithmImplECDSA instances: the signer is
 * given the private key and the verifier the public key. Each instance gets its own newly opened
 * stream over the same file. The signature bytes are read into memory once, so the same array can
 * be printed and then handed to verify.
 */
package iaik.ixsil.algorithms;

import iaik.security.ecc.ECDSAKeyPair;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.ls.DOMImplementationLS;

// Signs a file, prints the signature and SignatureMethod element, and verifies it.
public class ECDSAExample {

  public static void main( String[] args ) throws Exception {
    // Exactly one argument, the path of the file; anything else exits with status 1.
    if( args.length != 1 ) {
      System.err.println( "usage: ECDSAExample <file>" );
      System.exit( 1 );
    }
    Path file = Path.of( args[ 0 ] );
    // A new key pair every run, so a printed signature only verifies against that run's public
    // key.
    ECDSAKeyPair keyPair = new ECDSAKeyPair( );

    SignatureAlgorithmImplECDSA signer = new SignatureAlgorithmImplECDSA( );
    signer.setSignerKey( keyPair.getPrivateKey( ) );
    signer.setInput( Files.newInputStream( file ) );
    // sign hands back the signature as a stream; it is read fully here so the bytes can be reused
    // below.
    byte[] signature = signer.sign( ).readAllBytes( );
    System.out.println( Base64.getEncoder( ).encodeToString( signature ) );

    Document doc = DocumentBuilderFactory.newInstance( ).newDocumentBuilder( ).newDocument( );
    // toElement needs the owner document; the DOM Load and Save serializer turns the element into
    // text.
    System.out.println( ( ( DOMImplementationLS )doc.getImplementation( ) ).createLSSerializer( ).writeToString( signer.toElement( doc ) ) );

    SignatureAlgorithmImplECDSA verifier = new SignatureAlgorithmImplECDSA( );
    verifier.setVerifierKey( keyPair.getPublicKey( ) );
    // A fresh stream, so the verifier reads the signed data from its start.
    verifier.setInput( Files.newInputStream( file ) );
    System.out.println( "verified: " + verifier.verify( new ByteArrayInputStream( signature ) ) );
  }

}
