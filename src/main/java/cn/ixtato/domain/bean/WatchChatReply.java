/*
 * Declares an empty class with no fields or methods, carrying no data.
 */
package cn.ixtato.domain.bean;

public class WatchChatReply {
}
