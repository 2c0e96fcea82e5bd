/*
 * Non-instantiable holder of the playback Status enum, whose sole value is Paused.
 */
package com.mivorio.dev677622.app766189;

final class AudioService {

    private AudioService() {
    }

    /**
     * The playback states that AudioServiceReceiver reads.
     */
    enum Status {
        Paused
    }
}
