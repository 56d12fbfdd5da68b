/*
 * Holds an immutable list of context-menu components and a shared empty instance. toString prints
 * each component on its own tab-indented line.
 */
package app.text.menu

public class TextContextMenuData(public val components: List<TextContextMenuComponent>) {
  public override fun toString(): String {
    return "TextContextMenuData(components=" +
    "${components.joinToString(separator = "\n\t", prefix = "[\n\t", postfix = "\n]")}" +
    ")"
  }

  public companion object {
    public val empty: TextContextMenuData = TextContextMenuData(listOf())
  }
}
