/*
 * Keeps one extension field in one of two forms: a list of raw UnknownField entries, or, once
 * getExtension has run, a single parsed value together with the zzrz type it came from. Raw
 * entries arrive through addUnknownField. getExtension then hands the list to the type's a method,
 * caches what it returns and sets the list to null. Size, writing and equality check
 * extensionValue before falling back to the raw entries, while hashCode always hashes the
 * serialized bytes.
 */
package unnamed;

import com.google.android.gms.internal.zzrx;
import com.google.android.gms.internal.zzrz;
import com.google.android.gms.internal.zzse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ExtensionHolder implements Cloneable {
    /**
     * Set only by copy and by the first getExtension call; later getExtension calls must pass this
     * same object or they throw IllegalStateException.
     */
    private zzrz<?, ?> extensionType;
    /**
     * Null until getExtension parses the raw entries; while non-null it takes precedence over
     * unknownFields wherever it is read.
     */
    private Object extensionValue;
    /**
     * Raw entries in the order they were added; the list becomes null once getExtension has parsed
     * them.
     */
    private List<UnknownField> unknownFields = new ArrayList();

    /**
     * Allocates exactly getSerializedSize bytes and lets writeTo fill them through the zzrx from
     * zzrx.zzC, so the size and write paths must report matching lengths.
     */
    private byte[] toByteArray() throws IOException {
        byte[] bytes = new byte[getSerializedSize()];
        writeTo(zzrx.zzC(bytes));
        return bytes;
    }

    public int getSerializedSize() {
        int size = 0;
        if (this.extensionValue != null) {
            // Once a value is parsed the raw list is null, so the size has to come from
            // extensionType.a applied to the value rather than from the loop.
            return this.extensionType.a(this.extensionValue);
        }
        // Sum of the sizes of all raw fields not yet parsed into an extension value
        Iterator it = this.unknownFields.iterator();
        // Keeps a running total: with entries of 3 and 5 bytes it goes 0, 3, 8, and 8 is returned
        // when the iterator runs out; an empty list returns 0.
        while (true) {
            int total = size;
            if (!it.hasNext()) {
                return total;
            }
            size = ((UnknownField) it.next()).getSerializedSize() + total;
        }
    }

    /**
     * Mirrors getSerializedSize. A parsed value goes through extensionType.a with the output;
     * otherwise each raw entry writes its own tag and then its bytes, in insertion order.
     */
    public void writeTo(zzrx output) throws IOException {
        if (this.extensionValue != null) {
            this.extensionType.a(this.extensionValue, output);
            return;
        }
        Iterator it = this.unknownFields.iterator();
        while (it.hasNext()) {
            ((UnknownField) it.next()).writeTo(output);
        }
    }

    /**
     * The new holder shares the extension type and gets a fresh list holding the same UnknownField
     * objects, which are not duplicated; a null list stays null.
     */
    public final ExtensionHolder copy() {
        int i = 0;
        ExtensionHolder extensionHolder = new ExtensionHolder();
        try {
            extensionHolder.extensionType = this.extensionType;
            if (this.unknownFields == null) {
                extensionHolder.unknownFields = null;
            } else {
                extensionHolder.unknownFields.addAll(this.unknownFields);
            }
            // Array and message values are deep-copied
            if (this.extensionValue != null) {
                // A zzse value, and each element of a zzse array, is replaced in the copy by the
                // result of its zzFG method.
                if (this.extensionValue instanceof zzse) {
                    extensionHolder.extensionValue = ((zzse) this.extensionValue).zzFG();
                } else {
                    int j;
                    if (this.extensionValue instanceof byte[]) {
                        extensionHolder.extensionValue = ((byte[]) this.extensionValue).clone();
                    } else if (this.extensionValue instanceof byte[][]) {
                        // Two-dimensional byte arrays get a new outer array plus a clone of every
                        // row, so editing a row in one holder does not reach the other.
                        byte[][] rows = (byte[][]) this.extensionValue;
                        byte[][] rowCopies = new byte[rows.length][];
                        extensionHolder.extensionValue = rowCopies;
                        for (j = 0; j < rows.length; j++) {
                            rowCopies[j] = (byte[]) rows[j].clone();
                        }
                    } else if (this.extensionValue instanceof boolean[]) {
                        extensionHolder.extensionValue = ((boolean[]) this.extensionValue).clone();
                    } else if (this.extensionValue instanceof int[]) {
                        extensionHolder.extensionValue = ((int[]) this.extensionValue).clone();
                    } else if (this.extensionValue instanceof long[]) {
                        extensionHolder.extensionValue = ((long[]) this.extensionValue).clone();
                    } else if (this.extensionValue instanceof float[]) {
                        extensionHolder.extensionValue = ((float[]) this.extensionValue).clone();
                    } else if (this.extensionValue instanceof double[]) {
                        extensionHolder.extensionValue = ((double[]) this.extensionValue).clone();
                    } else if (this.extensionValue instanceof zzse[]) {
                        zzse[] messages = (zzse[]) this.extensionValue;
                        zzse[] messageCopies = new zzse[messages.length];
                        extensionHolder.extensionValue = messageCopies;
                        while (i < messages.length) {
                            messageCopies[i] = messages[i].zzFG();
                            i++;
                        }
                    }
                }
            }
            return extensionHolder;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The first call parses: the raw entries go to extension.a, the result is cached with
     * extension as the type, and the raw list is dropped. Later calls return the cached value only
     * if extension is the same object by identity; otherwise they throw IllegalStateException.
     */
    public <T> T getExtension(zzrz<?, T> extension) {
        if (this.extensionValue != null) {
            if (this.extensionType != extension) {
                throw new IllegalStateException("Tried to getExtension with a differernt Extension.");
            }
        } else {
            this.extensionType = extension;
            this.extensionValue = extension.a(this.unknownFields);
            this.unknownFields = null;
        }
        // Unchecked cast; a mismatch with T would surface only where the caller uses the result.
        return (T) this.extensionValue;
    }

    /**
     * Appends to the raw list, so it is only valid before getExtension, which sets that list to
     * null.
     */
    public void addUnknownField(UnknownField unknownField) {
        this.unknownFields.add(unknownField);
    }

    /**
     * Delegates to copy, so clones follow the same per-type copy rules; super.clone is never
     * called.
     */
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Two parsed holders are compared by value; when either is unparsed, they are compared by raw
     * lists if both lists exist and by serialized bytes otherwise.
     */
    public boolean equals(Object o) {
        boolean equals;
        if (o == this) {
            equals = true;
        } else if (o instanceof ExtensionHolder) {
            ExtensionHolder extensionHolder = (ExtensionHolder) o;
            if (this.extensionValue == null || extensionHolder.extensionValue == null) {
                if (this.unknownFields == null || extensionHolder.unknownFields == null) {
                    // Fall back to comparing the serialized bytes
                    try {
                        equals = Arrays.equals(toByteArray(), extensionHolder.toByteArray());
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    equals = this.unknownFields.equals(extensionHolder.unknownFields);
                }
            } else if (this.extensionType != extensionHolder.extensionType) {
                equals = false;
            } else if (!this.extensionType.zzbil.isArray()) {
                return this.extensionValue.equals(extensionHolder.extensionValue);
            } else {
                if (this.extensionValue instanceof byte[]) {
                    equals = Arrays.equals((byte[]) this.extensionValue, (byte[]) extensionHolder.extensionValue);
                } else if (this.extensionValue instanceof int[]) {
                    equals = Arrays.equals((int[]) this.extensionValue, (int[]) extensionHolder.extensionValue);
                } else if (this.extensionValue instanceof long[]) {
                    equals = Arrays.equals((long[]) this.extensionValue, (long[]) extensionHolder.extensionValue);
                } else if (this.extensionValue instanceof float[]) {
                    equals = Arrays.equals((float[]) this.extensionValue, (float[]) extensionHolder.extensionValue);
                } else if (this.extensionValue instanceof double[]) {
                    equals = Arrays.equals((double[]) this.extensionValue, (double[]) extensionHolder.extensionValue);
                } else if (this.extensionValue instanceof boolean[]) {
                    equals = Arrays.equals((boolean[]) this.extensionValue, (boolean[]) extensionHolder.extensionValue);
                } else {
                    equals = Arrays.deepEquals((Object[]) this.extensionValue, (Object[]) extensionHolder.extensionValue);
                }
            }
        } else {
            equals = false;
        }
        return equals;
    }

    /**
     * Serializes on every call. Example: an empty holder yields zero bytes, Arrays.hashCode of
     * that is 1, so 528 is returned.
     */
    public int hashCode() {
        try {
            return Arrays.hashCode(toByteArray()) + 527;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
