/*
 * Holds one player's id, name, score, level and invite count as public fields, set by the full
 * constructor or left at their defaults by the empty one.
 */
package ou.gamevn.ViewPagerFragment;

public class MyUser {

    public String id;
    public String name;
    public int score;
    public int level_new;
    public int ivfriends;

    public MyUser() {
    }

    public MyUser(String id, String name, int score, int level_new, int ivfriends) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.level_new = level_new;
        this.ivfriends=ivfriends;
    }

}
