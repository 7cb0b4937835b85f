// Stub: replaces the .NET class library type System.IO.TextReader.
package system.IO;

import system.IDisposable;

/** A .NET text reader over a Java Reader, which subclasses hand in. */
public class TextReader extends system.Object implements IDisposable {
    protected java.io.BufferedReader reader;

    protected TextReader() {
    }

    public TextReader(java.io.Reader reader) {
        this.reader = reader instanceof java.io.BufferedReader ? (java.io.BufferedReader) reader : new java.io.BufferedReader(reader);
    }

    /** The Java reader behind this one. */
    public java.io.Reader asReader() {
        return reader;
    }

    public int Read() {
        try {
            return reader.read();
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    public String ReadLine() {
        try {
            return reader.readLine();
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    public String ReadToEnd() {
        try {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[8192];
            int n;
            while ((n = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, n);
            }
            return sb.toString();
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    public void Close() {
        try {
            reader.close();
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    public void Dispose() {
        Close();
    }

    /** A reader whose members run one thread at a time over the given reader. */
    public static TextReader Synchronized(TextReader reader) {
        // Unlike .NET, a null reader is not rejected with ArgumentNullException here, and a reader
        // that is already synchronized is wrapped again rather than returned as it is.
        return new SyncTextReader(reader);
    }

    private static final class SyncTextReader extends TextReader {
        private final TextReader inner;

        SyncTextReader(TextReader inner) {
            this.inner = inner;
        }

        @Override
        public java.io.Reader asReader() {
            return inner.asReader();
        }

        @Override
        public synchronized int Read() {
            return inner.Read();
        }

        @Override
        public synchronized String ReadLine() {
            return inner.ReadLine();
        }

        @Override
        public synchronized String ReadToEnd() {
            return inner.ReadToEnd();
        }

        @Override
        public synchronized void Close() {
            inner.Close();
        }
    }
}
