/*
 * Stand-in for the Content Handler API (JSR 211) RequestListener, which no registry serves.
 * GameBase only checks that this type exists before it creates the purchase handler.
 */
package javax.microedition.content;

public interface RequestListener {
}
