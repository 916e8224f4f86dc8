/*
 * Contract for a source that supplies the try-game list as one TryGameData, taking no parameters.
 */
package main.opalyer.homepager.mygame.trygame.mvp;

import main.opalyer.homepager.mygame.trygame.data.TryGameData;

public interface TryGameModel {
    TryGameData getTryGameData();
}
