package app.launch;

/**
 * Opens the game at a row position. FeaturedFragment implements it and registers itself on the
 * GameAdapter, whose rows call it when tapped.
 */
public interface GameOpener {
   void openGame(int position);
}
