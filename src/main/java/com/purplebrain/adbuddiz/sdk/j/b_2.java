/*
 * Loads an XML document for a request, keeps the first top-level node named VAST, and wraps it.
 * Instances pair a context with such a wrapped result and turn a node into a new metadata request.
 * The static a(c) opens the stream and parses it with a builder whose entity resolver supplies
 * empty input, and it turns every failure into exception b with an error code. The instance method
 * a needs a node of type d and the f held since construction.
 */
package com.purplebrain.adbuddiz.sdk.j;

import com.purplebrain.adbuddiz.sdk.f.a.a.c;
import com.purplebrain.adbuddiz.sdk.f.a.f;
import com.purplebrain.adbuddiz.sdk.j.a.a;
import com.purplebrain.adbuddiz.sdk.j.a.b;
import com.purplebrain.adbuddiz.sdk.j.b.a.d;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class b_2 {
    public com.purplebrain.adbuddiz.sdk.j.b.a_2 b = null;
    public List c_3 = new ArrayList();
    public f a_4;

    public b_2(com.purplebrain.adbuddiz.sdk.f.a.a_2 adContext, com.purplebrain.adbuddiz.sdk.j.b.a_2 vastAd) {
        // The cast means the context must be an f; any other type fails here with
        // ClassCastException.
        this.a_4 = (f) adContext;
        this.b = vastAd;
    }

    public static com.purplebrain.adbuddiz.sdk.j.b.a_2 a(c adRequest) throws b {
        InputStream stream = null;
        Document document;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // external entities are never loaded
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            stream = com.purplebrain.adbuddiz.sdk.e.c.a(com.purplebrain.adbuddiz.sdk.a_2.a(), adRequest);
            document = builder.parse(stream);
        } catch (SAXException e) {
            throw new b(a.XML_PARSING_ERROR, e);
        } catch (IOException e2) {
            throw new b(a.UNDEFINED_ERROR, e2);
        } catch (Throwable th) {
            throw new b(a.XML_PARSING_ERROR, th);
        } finally {
            // If opening the stream failed, stream is still null here; the NullPointerException
            // from close is absorbed by the empty catch, as is any other close failure.
            try {
                stream.close();
            } catch (Throwable th2) {
            }
        }
        // Only top-level nodes are scanned, so a VAST element nested under another root is not
        // found and the method returns null.
        NodeList childNodes = document.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            if ("VAST".equals(childNodes.item(i).getNodeName())) {
                return new com.purplebrain.adbuddiz.sdk.j.b.a_2(childNodes.item(i));
            }
        }
        return null;
    }

    public final c a(com.purplebrain.adbuddiz.sdk.j.b.a.a vastNode) throws MalformedURLException {
        return new com.purplebrain.adbuddiz.sdk.f.a.a.e(this.a_4, com.purplebrain.adbuddiz.sdk.f.a.a.d.META_DATA, false, com.purplebrain.adbuddiz.sdk.f.e.BOTH, new URL(((d) vastNode).f()));
    }
}
