package app.today.view;

/**
 * Minimal contract for open and close, a checked state, and a reset.
 */
public interface ToggleView {
   void open();

   void close();

   void setChecked(boolean checked);

   void reset();

}
