/*
 * Request codes passed to startActivityForResult; onActivityResult compares them through getId to
 * pick out the sign-in result.
 */
package gallatia.classic.api;

public enum PlatformRequestCode
{
    SIGN_IN(9001),
    LEADERBOARD_UI(9002),
    ACHIEVEMENTS_UI(9003);

    private final int _id;

    PlatformRequestCode(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }
}
