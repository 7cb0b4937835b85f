// Stub: replaces the .NET class library type System.Xml.XmlNodeList.
package system.Xml;

import java.util.List;

import org.w3c.dom.Node;

import system.Collections.IEnumerator;

/**
 * A list of nodes: either a snapshot (the result of SelectNodes, which callers may change the
 * document under while enumerating) or the live children of a node (ChildNodes).
 */
public class XmlNodeList extends system.Object implements system.Collections.IEnumerable {
    private final List<XmlNode> snapshot;
    private final Node parent;

    XmlNodeList(List<XmlNode> snapshot) {
        this.snapshot = snapshot;
        this.parent = null;
    }

    XmlNodeList(Node parent) {
        this.snapshot = null;
        this.parent = parent;
    }

    public int get_Count() {
        return snapshot != null ? snapshot.size() : parent.getChildNodes().getLength();
    }

    /** The node at the index, or null when the index is out of range. */
    public XmlNode Item(int index) {
        if (snapshot != null) {
            return index >= 0 && index < snapshot.size() ? snapshot.get(index) : null;
        }
        return XmlNode.wrap(parent.getChildNodes().item(index));
    }

    public XmlNode get_ItemOf(int index) {
        return Item(index);
    }

    public IEnumerator GetEnumerator() {
        if (snapshot == null) {
            return new ChildEnumerator(parent);
        }
        return new IEnumerator() {
            private int index = -1;

            public boolean MoveNext() {
                return ++index < snapshot.size();
            }

            public java.lang.Object get_Current() {
                return snapshot.get(index);
            }
        };
    }

    /** Walks the children of a node by NextSibling, so removing the current child ends the walk as in .NET. */
    static final class ChildEnumerator implements IEnumerator {
        private final Node parent;
        private Node current;
        private boolean started;

        ChildEnumerator(Node parent) {
            this.parent = parent;
        }

        public boolean MoveNext() {
            current = started ? (current == null ? null : current.getNextSibling()) : parent.getFirstChild();
            started = true;
            return current != null;
        }

        public java.lang.Object get_Current() {
            return XmlNode.wrap(current);
        }
    }
}
