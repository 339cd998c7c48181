package cn.ixtato.common;

/**
 * Where a reserved programme stands against the current time.
 */
public enum ReservationStatus {
    RESERVATING, PLAYING, PLAYED
}
