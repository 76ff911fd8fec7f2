// Stand-in for brigadier's StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }

    public String readUnquotedString() {
        // Character.isLetterOrDigit also accepts letters and digits outside ASCII, which brigadier
        // rejects in an unquoted string.
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) skip();
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // '.' is read too, so "1.5" is a bad integer rather than leaving ".5" behind.
        while (canRead() && (Character.isDigit(peek()) || "-.".indexOf(peek()) >= 0)) skip();
        String number = string.substring(start, cursor);
        // On a bad number, brigadier moves the cursor back to the start before throwing; this stub
        // leaves it past the text it read.
        try { return Integer.parseInt(number); }
        catch (NumberFormatException e) { throw new CommandSyntaxException(number.isEmpty() ? "Expected integer" : "Invalid integer '" + number + "'"); }
    }
}
