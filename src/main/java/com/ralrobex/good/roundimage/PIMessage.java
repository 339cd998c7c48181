package com.ralrobex.good.roundimage;

/**
 * One chat message of the live room: its author and text.
 */
public class PIMessage {
    private final String author;
    private final String message;

    public PIMessage(String author, String message) {
        this.author = author;
        this.message = message;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }
}
