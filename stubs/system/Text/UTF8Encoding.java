// Stub: replaces the .NET class library type System.Text.UTF8Encoding.
package system.Text;

import java.nio.charset.StandardCharsets;

public class UTF8Encoding extends Encoding {
    private final boolean emitIdentifier;

    public UTF8Encoding(boolean encoderShouldEmitUTF8Identifier) {
        super(StandardCharsets.UTF_8);
        this.emitIdentifier = encoderShouldEmitUTF8Identifier;
    }

    /** Whether a writer should start its output with the UTF-8 byte order mark. */
    public boolean emitsIdentifier() {
        return emitIdentifier;
    }
}
