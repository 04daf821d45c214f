/*
 * Names a typed content source and opens its bytes as a stream.
 */
package source;

import java.io.InputStream;

import content.ContentCatalog.Entry.ResourceKind;

interface ContentSource {

    String getName();
    ResourceKind getType();

    InputStream open();
}
