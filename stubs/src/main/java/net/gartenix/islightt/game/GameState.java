// Stand-in for the maker's core plug-in NightCore: the phases of a game.
package net.gartenix.islightt.game;

public enum GameState {
    AGUARDANDO, INICIANDO, EMJOGO, ENCERRADO;

    public boolean canJoin() {
        return this == AGUARDANDO || this == INICIANDO;
    }
}
