/* Stand-in for the native 'game' library that Home loads: empty, built into libgame.so. */
