/*
 * Parses the saved JRE/JDK list XML and adds each jre element to the shared JrePathTableModel as
 * soon as the parser reports it. All the work happens inside the constructor, with this object
 * acting as the SAX handler.
 */
package org.lv.apps.java.collectionspy.ui.tables.models;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.lv.lego.java.jre.JrePath;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class JrePathTableModelSaxParser extends DefaultHandler {

	public JrePathTableModelSaxParser(File jreJdkPaths) throws IOException {

		Throwable thrown = null;
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// no external entities or DTDs are resolved
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( jreJdkPaths, this );

		} catch ( ParserConfigurationException exception ) {

			thrown = exception;

		} catch ( SAXException exception ) {

			thrown = exception;
		}

		// Parser-setup and parse errors are rethrown as one IOException naming the file, with the
		// original exception kept as its cause.
		if ( thrown != null ) {

			IOException ioException = new IOException( "Couldn't load/parse " + jreJdkPaths.getAbsolutePath() );
			ioException.initCause( thrown );
			throw ioException;
		}
	}

	@Override
	public void startElement(
			String namespaceUri,
			String localName,
			String elementName,
			Attributes attributes)  throws SAXException {

		// Only elements named jre are handled. The enclosing jres element and any other elements
		// are skipped.
		if ( ! elementName.equals( JrePathTableModel.JRE ) ) {

			return;
		}

		JrePath jrePath = new JrePath();
		boolean isDefault = false;

		int numberOfAttributes = attributes.getLength();

		for ( int i = 0; i < numberOfAttributes; i++ ) {

			// Unknown attributes are ignored. The default flag is set only by the exact value
			// "true", so "TRUE" or a missing attribute leaves it false.
			String key = attributes.getQName( i );
			String value = attributes.getValue( i );
			if ( key.equals( JrePathTableModel.DEFAULT ) ) {
				isDefault = value.equals( "true" );
			} else if ( key.equals( "name" ) ) {
				jrePath.setName( value );
			} else if ( key.equals( "file" ) ) {
				jrePath.setPathToJreDirectory( new File( value ) );
			}
		}
		// Each entry goes through add(), so a directory already in the shared list is not added
		// twice.
		JrePathTableModel jrePathTableModel = JrePathTableModel.getInstance();
		jrePathTableModel.add( jrePath );
		if ( isDefault ) {
			jrePathTableModel.setDefaultJrePath( jrePath );
		}
	}
}
