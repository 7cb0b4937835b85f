// Stub: replaces the .NET class library type System.Web.HttpFileCollection.
package system.Web;

import system.Collections.Specialized.NameObjectCollectionBase;

/** The uploaded files of a request by form field name (case-insensitive; a name may repeat). */
public class HttpFileCollection extends NameObjectCollectionBase {
    HttpFileCollection() {
    }

    void add(String name, HttpPostedFile file) {
        BaseAdd(name, file);
    }

    /** The first file posted under the name, or null. */
    public HttpPostedFile get_Item(String name) {
        return (HttpPostedFile) BaseGet(name);
    }

    public String[] get_AllKeys() {
        return BaseGetAllKeys();
    }
}
