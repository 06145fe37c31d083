package com.chen.common;

/**
 * A reminder as the game sends it in JSON; Gson fills the fields by name.
 * Type 0 cancels, type 1 is a calendar time (the highest non-zero field sets the period),
 * any other type is a delay and an interval in seconds.
 */
public class ErinnerungInfo {
    public int     m_nErinnerungType;
    public boolean m_bIsRepeat;

    public int     m_nErinnerungYear;
    public int     m_nErinnerungMonth;
    public int     m_nErinnerungDay;
    public int     m_nErinnerungWeek;
    public int     m_nErinnerungHour;
    public int     m_nErinnerungMinute;
    public int     m_nErinnerungSecond;

    public int     m_nSendDelaySecondTime;
    public int     m_nSendSecondTimeInterval;

    public String  m_sContentTitle;
    public String  m_sContentText;
}
