/**
 * Starts the game. It fills in the inherited title and intro text, calls init and enters the
 * starting room, then reads and handles commands until the player is dead, counting each one as a
 * move. At the end it prints the score, the move count and the carried items.
 */
public class InstAdv extends TestAdventure
{
    public static void customHandler(String c)
    {
        System.out.println("AAAA");
    }
    public static void main(String[] args)
    {
        title=  "######                       \n"+
                "#     #  ####  #####  #    # \n"+
                "#     # #    # #    # #   #  \n"+
                "######  #    # #    # ####   \n"+
                "#     # #    # #####  #  #   \n"+
                "#     # #    # #   #  #   #  \n"+
                "######   ####  #    # #    #\tThe Great Abortion of A Coherent Narrative\n"+
                "________________________________________\n\n ";
        info= "You are the great warrior Xyzzy, who has braved the perils of the treasure hunt, the dangers of Dam Control Room #3, and the sheer horror of being \n" +
                "where \"It is dark. You are likely to be eaten by a grue.\" \n" +
                "The Frobozz Corporation has just financed your latest expedition. An expedition on which you will embark RIGHT. NOW.\n The question is: \n" +
                "WHAT WILL YOU DO?";
        
        init();
        intro("WESTOFHOUSE");
        // Set after init and intro, which replaces the Player default of 50.
        player.health = 20;
        //Game loop
        while (player.dead == false)
        {
            // The loop ends once dead is set, as KILL, YOUR_WINNER and hurt below 1 health do;
            // every handled line counts as a move, even one that changes nothing.
            handle(prompt());
            player.moves++;
        }
        System.out.println("\nThe game is over and your score is " + player.score + " in " + player.moves +" moves.\nYour loot is as follows:");
        player.inventory.penumItems();
    }
}
