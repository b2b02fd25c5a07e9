/*
 * Holds one raw field as an int tag and its byte payload. Sizing and writing go through zzrx
 * helpers, while equality and hashing use the tag plus the array contents.
 */
package unnamed;

import com.google.android.gms.internal.zzrx;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownField {
    public final byte[] data;
    final int tag;

    public UnknownField(int tag, byte[] data) {
        this.tag = tag;
        // Keeps the caller's array itself, so later changes to that array alter this field.
        this.data = data;
    }

    int getSerializedSize() {
        return (zzrx.zzlO(this.tag) + 0) + this.data.length;
    }

    void writeTo(zzrx output) throws IOException {
        output.zzlN(this.tag);
        output.zzF(this.data);
    }

    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof UnknownField)) {
            return false;
        }
        UnknownField unknownField = (UnknownField) o;
        if (this.tag != unknownField.tag || !Arrays.equals(this.data, unknownField.data)) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        // Example: tag 8 with an empty payload gives (535 * 31) + 1 = 16586.
        return ((this.tag + 527) * 31) + Arrays.hashCode(this.data);
    }
}
