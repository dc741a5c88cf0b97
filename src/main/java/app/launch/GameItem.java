/*
 * Mutable data for one game row, read by GameAdapter when binding.
 */
package app.launch;

public final class GameItem {
   public String description;
   public String title;
   public String imagePath;
}
