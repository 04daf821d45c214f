/*
 * Holds nested placeholder types; the resource kind interface declares no members.
 */
package content;

/**
 * Catalog of content entries. Only the entry's resource kind type is used so far, by
 * source.ContentSource.
 */
public class ContentCatalog {
    public static class Entry {
        public interface ResourceKind {
        }
    }
}
