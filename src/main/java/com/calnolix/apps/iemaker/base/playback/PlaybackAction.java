package com.calnolix.apps.iemaker.base.playback;

/**
 * One step of a video or audio clip inserted in a recording: play (from a clip position),
 * pause or stop, at a time of the recording track. mediaType is 0 for video and 1 for audio;
 * index is the record the step was read from.
 */
class PlaybackAction {
    final PlaybackController outer;
    int mediaType;
    String actionType;
    String path;
    /** the position in the clip */
    int position;
    /** the time in the recording track */
    int startTime;
    String trackName;
    int index;

    PlaybackAction(PlaybackController outer, int mediaType, String actionType, String path,
            int position, int startTime, String trackName, int index) {
        this.outer = outer;
        this.mediaType = mediaType;
        this.actionType = actionType;
        this.path = path;
        this.position = position;
        this.startTime = startTime;
        this.trackName = trackName;
        this.index = index;
    }

    PlaybackAction(PlaybackController outer, int mediaType, String actionType, String path,
            int startTime, String trackName, int index) {
        this(outer, mediaType, actionType, path, 0, startTime, trackName, index);
    }
}
