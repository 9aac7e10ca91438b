/*
 * Runs a console text adventure in which every piece of state (the world of rooms, the player, the
 * master item catalogue and the command alias tables) lives in static fields. main calls init to
 * build the world from the catalogue and from room files, places the player through intro, then
 * loops prompt into handle until player.dead is set. handle matches whole lowercase commands and
 * passes anything longer to complexHandler, which uppercases the words and routes them to
 * inventories and items. teleport is the only path that moves the player and also resets the
 * current scrutiny.
 */
import java.io.File;
import java.util.Scanner;

public abstract class TestAdventure {
	static String title = "";

	static String info = "";
	/**
	 * Holds every room; teleport looks destinations up in it by id.
	 */
	static RoomVector world = new RoomVector();
	static Room currentRoom;
	static Player player = new Player();
	/**
	 * Catalogue of item definitions; room files and main fetch items from it by id, so it must be
	 * filled before rooms are read.
	 */
	static Inventory master = new Inventory();
	/**
	 * Placeholder that teleport assigns as the player's current scrutiny after each move.
	 */
	static Item DummyItem = new Item("DUMMY","DUMBO THE CLOWN","!");
    static Inventory NULL;

	
	/**
	 * Each alias table is matched against the whole command by equalsAlias, so a multi-word alias
	 * such as "where am i" only matches when typed exactly, and an alias shared by two tables goes
	 * to whichever table is tested first.
	 */
	static String[] INSPECT = { "inspect", "examine", "scrutinize", "study", "x" };
	static String[] TAKE = { "take", "acquire", "grab", "snatch", "steal", "get" };
	static String[] LOOKABOUT = { "look", "examine", "where am i", "look around", "describe", "l" };
	static String[] INVENTORY = { "inventory", "items", "i", "stuff", "what do i have" };
	static String[] DROP = { "drop", "toss", "discard", "leave" };
	static String[] LOADGAME = { "load", "restore", "continue", "reheat" };
    static String[] STORE = { "store", "stuff", "place", "put", "shove" };
    static String[] TAKEOUT = { "get", "take", "unpack", "grab", "steal" };
    static String[] UNPACK = { "unpack", "dump", "empty", "ransack" };
    static String[] HELP = { "help", "info", "assistance", "help me", "instructions", "tips" , "hint"};
    static String[] READ = { "read", "digest", "parse", "construe", "tips", "hint" };
    
    final static String instructiones = "\n\n" +
    
    		"Some general tips for the aspirant adventurer:\n Be as simple with your commands as possible; \n" +
    		"instead of 'grab the sock', just type 'take sock'. \n " +
    		"If the room being described mentions an ornate door to the west,\n" +
    		"don't type 'go through western ornate door,'\n just \"go west\"!\n" +
    		"The parser sucks, as you'll soon find.\n "; 
    


	/**
	 * Dispatches one lowercase command through a fixed chain of checks whose order decides
	 * overlaps: "examine" is in both LOOKABOUT and INSPECT, but LOOKABOUT is tested first, so on
	 * its own it prints the room description.
	 */
	public static void handle(String command) {

		if ( equalsAlias(command, LOOKABOUT) )
			retort(player.currentRoom.desc);
		
		else if ( command.equals("cls") )
				cls();
		

		
		else if ( equalsAlias(command, INVENTORY) ) 
			showPlayerInventory();

		else if ( command.equals("n")) 
			goCardinal(1);
		
		else if ( command.equals("e"))	
			goCardinal(2);
		
		else if ( command.equals("s"))
			goCardinal(3);
		
        else if ( command.equals("w"))
				goCardinal(4);
	
        else if ( command.equals("breathe") )
        	retort("You take a deep breath.");
        
		else if ( command.equals("north") ) 
			goCardinal(1);
		
		else if( equalsAlias(command,INSPECT) )
			retort(player.currentRoom.desc);
		else if( command.equals("enum") )
			player.currentRoom.stuff.enumActions();

		else if ( command.equals("east") ) 
			goCardinal(2);
		
		else if ( equalsAlias(command, HELP) )
    		retort(instructiones);

		else if ( command.equals("south") ) 
			goCardinal(3);
		
		else if ( command.equals("panic") )
			retort("Don't.");
		
		else if ( command.equals("kill myself") )
			retort("That would be letting you off far too easy.");
		
		else if ( command.equals("win") )
			retort("Nice try.");

		else if ( command.equals("west") ) 
			goCardinal(4);

		else if ( command.equals("score")) {
			System.out.println("Your score is "+player.score + " which still gives you the rank of Hopeless Amateur.");
		}
		
		else if ( command.equals("diagnose")) {
			System.out.println(player.name +"'s health is " + player.health +"HP.");
		}
		else if ( command.equals("pray") ) {
			// Praying to "yahweh" moves the player to VOID and then reads a room id; the id is
			// uppercased so it can match ids such as "CLOSET", and if that teleport fails the
			// player is sent back to the room saved in tempR.
			retort("To who?");
			Room tempR = player.currentRoom;
			if(prompt().equals("yahweh") ) {
				teleport("VOID");
				retort("My wish is your command.");
				if(!teleport(prompt().toUpperCase()))
					teleport(tempR.id);
			}
			else
				retort("Your prayers go unanswered.");
		}
		else if( command.startsWith("go ")){
			// "go north" splits into ["go","north"], and handle("north") then runs goCardinal(1);
			// a plain "go" without the space never reaches this branch.
			String[] a = command.split(" ");
			if( a.length > 1 )
				handle(a[1]);
			else
				retort("Where is it do you think you're going, again?");
		} else
			complexHandler(command);

	}

	// true if input equals one of the aliases in array
	public static boolean equalsAlias(String input, String[] array) {
		// The input is lowercased inside the loop, so an uppercase word from complexHandler such
		// as "PUT" still matches the alias "put".
		for (String alias : array) {
			input = input.toLowerCase();
			if (alias.equals(input))
				return true;
		}
		return false;
	}

	/**
	 * Reads a room file laid out as id, name and description (with '|' standing for a line break),
	 * then north, east, south and west exits where "?" keeps the exit unset, then one catalogue
	 * item id per remaining line.
	 */
	public static Room readRoom(String fileName) {
		Room temp = new Room("NULL", "NULL", "NULL");
		try (Scanner sc = new Scanner(new File(fileName))) {

			temp = new Room(sc.nextLine(), sc.nextLine(), sc.nextLine().replace('|', '\n'));

			String n = sc.nextLine();
			if (!(n.equals("?")))
				temp.n = n;

			String e = sc.nextLine();
			if (!(e.equals("?")))
				temp.e = e;

			String s = sc.nextLine();
			if (!(s.equals("?")))
				temp.s = s;

			String w = sc.nextLine();
			if (!(w.equals("?")))
				temp.w = w;

			// read Items
			String itemName = "ITEM";

			while (sc.hasNextLine()) {
				itemName = sc.nextLine();
				if (!(itemName == null)) {
					// Items are resolved through master, so master.LoadAllItems and the items
					// added in init must already be present.
					temp.stuff.addItem(master.ItemFromString(itemName));
				}
			}

			return temp;
		} catch (Exception e) {
			// The partly filled room is printed to show which fields were read before the failure.
			System.out.println("Has error.");
			retort(temp.id + "\n" + temp.name + "\n" + temp.desc + "\n" + temp.n + "\n" + temp.e + "\n" + temp.s + "\n"
					+ temp.w + "\n");
			e.printStackTrace();
			// A room that fails to parse yields null, which addRoom leaves out of the world.
			return null;
		}

	}
	
	/**
	 * Splits the uppercased command into words: four or more words are read as verb, object,
	 * preposition, second object; two or three words as verb and object; a single word goes to
	 * customHandler. An object of "IT" is replaced by the id of player.Scrutiny.
	 */
	public static void complexHandler(String fullCommand) {
		
		// Search order for item lookups: the scrutinized item's container first, then the room's
		// contents, then the player's inventory.
		Inventory[] THEUSUALSUSPECTS = { player.currentScrutiny.container , player.currentRoom.stuff , player.inventory};
		Inventory[] THEUNUSUALSUSPECTS = { player.currentScrutiny.container , player.currentRoom.stuff};
		
		String[] temp = fullCommand.toUpperCase().split(" ");            

		
		if ( temp.length > 3 ) {
            String verb = temp[0];
            String object = temp[1];
            String preposition = temp[2];
            String object2 = temp[3];
			if(object.equals("IT")) {
				object = player.Scrutiny.id;
				retort("[Assuming it is the " + player.Scrutiny.id + " :]");
			}
			
			if(object2.equals("IT")) {
				object2 = player.Scrutiny.id;
				retort("[assuming the " + player.Scrutiny.id + "]");
			} 
			
			// "put sock in box" becomes ["PUT","SOCK","IN","BOX"]; the item moves from the
			// player's inventory into the box's container only when the box is in the room and is
			// a container that is not a surface.
			if( equalsAlias(verb,STORE) && preposition.equals("IN") ) {
				if(player.inventory.itemInStock(object)) {
					if(player.currentRoom.stuff.itemInStock(object2)) {
						if(player.currentRoom.stuff.ItemFromString(object2).isContainer && !(player.currentRoom.stuff.ItemFromString(object2).isSurface) ) {
							player.currentRoom.stuff.ItemFromString(object2).container.suckItemFrom(object, player.inventory);
							retort(object+" placed in the "+object2+".");      
						} else
							retort("That can't hold anything!");
					} else 
						retort("Can't put something in something that doesn't exist!");
				} else
					retort("Can't store that which you don't have.");
			} 
			else if( (equalsAlias(verb,DROP) || verb.equals("PUT") || verb.equals("PLACE") )&& preposition.equals("ON") ) {
				if(player.inventory.itemInStock(object)) {
					if(player.currentRoom.stuff.itemInStock(object2)) {
						if(player.currentRoom.stuff.ItemFromString(object2).isContainer &&
								player.currentRoom.stuff.ItemFromString(object2).isSurface) {
							player.currentRoom.stuff.ItemFromString(object2).container.suckItemFrom(object, player.inventory);
							retort(object+" left on the "+object2+".");      
						} else
							retort("That can't hold anything!");
					} else 
						retort("Can't put something on something that doesn't exist!");
				} else
					retort("Can't store that which you don't have.");
			} else if( equalsAlias(verb,TAKEOUT) && preposition.equals("FROM") ) {
				// Taking out of something needs the holder in the room and the object in its
				// container; the item then moves into the player's inventory.
				if(player.currentRoom.stuff.itemInStock(object2)) {
					if(player.currentRoom.stuff.ItemFromString(object2).container.itemInStock(object)) {
						if(player.currentRoom.stuff.ItemFromString(object2).isContainer) {
							player.inventory.suckItemFrom(object, player.currentRoom.stuff.ItemFromString(object2).container);
							retort(object+" taken.");
						}
						else
							retort("The "+object2+" can't hold a "+object+"!");
						
					} else
						retort("There isn't a "+object+" in the "+object2+"!");
				} else
					retort("I don't see a "+object2+" anywhere around here!");
				
			} else
				customHandler(fullCommand);
            
            
            
		} else if( temp.length > 1 ) {
			
            String verb = temp[0];
            String object = temp[1];
			if(object.equals("IT")) {
				object = player.Scrutiny.id;
				retort("[assuming the " + player.Scrutiny.id + "]");
			} 
			
			if( equalsAlias(verb,DROP) ) {
				if(player.inventory.itemInStock(object)) {
					player.dropItem(object);
					retort(object + " was tossed to the ground.");	
				}
				else
					retort("Can't drop what you don't have!");
			} else if( equalsAlias(temp[0],TAKE) ) {
				// Taking first checks the scrutinized container and the room; the item is then
				// taken from whichever inventory searchInventories finds across all three places,
				// the player's own included.
				if(NULL.searchInventories(object, THEUNUSUALSUSPECTS).itemInStock(object)) {
					boolean b = player.takeItem( object , NULL.searchInventories(object, THEUSUALSUSPECTS ) );
                    if(b) retort(object + " taken.");
                }
				
				else if ( player.currentScrutiny.container.itemInStock(object) )
					player.takeItem(object, player.currentScrutiny.container); 				
				else
					retort("Can't take what you can't see.");
				
			} else if( equalsAlias(verb,INSPECT) ) {
				if( player.currentRoom.stuff.itemInStock(object) )
					player.currentRoom.stuff.ItemFromString(object).examine(player);
                 			
				else if( player.currentScrutiny.container.itemInStock(object) )
					player.currentScrutiny.container.ItemFromString(object).examine(player);
					
				else if ( player.inventory.itemInStock(object) )
    					player.inventory.ItemFromString(object).examine(player);
					
				else
					retort("Can't examine what you can't see!");
			} else if( verb.equals("SAVE") ) {
				// The file name comes from the uppercased command, so "save mygame" writes to
				// "MYGAME", and load must be given the same name.
				SaveTheWorld(temp[1]);
			} else if ( equalsAlias(verb,LOADGAME) ) {
				RestoreTheWorld(temp[1]);
			} else if ( equalsAlias(verb,READ) ) {
				Item lit = NULL.searchInventories(object,THEUSUALSUSPECTS).ItemFromString(object);
				if (lit != null) lit.readMe();
				else retort("You can't read what isn't there.");
				
			} else if( equalsAlias(verb,UNPACK) ) {
				Item box = player.currentRoom.stuff.ItemFromString(object);
				if (box != null) box.ransack(player);
				else retort("I don't see a "+object+" anywhere around here!");
			} else if( temp.length > 2 && temp[0].equals("PICK") && temp[1].equals("UP") ) {
				handle("take " + temp[2]);
			} else {
				// Any other two-word command is offered as an item action to the inventory that
				// holds the object.
				NULL.searchInventories(object, THEUSUALSUSPECTS).stepThruActions(verb, object);
			}
		} else
			customHandler(fullCommand);
    }
	
    public static void customHandler( String c ) {
    	retort("Can't do that.");
    }

	/**
	 * Scans the working directory and reads every file whose name ends in ".room" or ".ROOM";
	 * File.listFiles gives no fixed order, so rooms are added in whatever order the directory
	 * returns.
	 */
	public static void LoadAllRooms() {

		String path = ".";

		File folder = new File(path);
		File[] listOfFiles = folder.listFiles();

		for (int i = 0; i < listOfFiles.length; i++) {

			if (listOfFiles[i].isFile()) {
				String fileName = listOfFiles[i].getName();
				if (fileName.endsWith(".room") || fileName.endsWith(".ROOM")) {
					world.addRoom(readRoom(fileName));
				}
			}
		}
	}

	public static void showPlayerInventory() {
		System.out.println("You currently carry:");
		player.inventory.penumItems();
	}
	
	/**
	 * Codes 1 to 4 stand for north, east, south and west; any other value does nothing.
	 */
	public static void goCardinal( int Direction ) {
    	switch(Direction) {
			case 1:
				teleport(player.currentRoom.n); break;
			case 2:
				teleport(player.currentRoom.e); break;
			case 3:
				teleport(player.currentRoom.s); break;
			case 4:
				teleport(player.currentRoom.w); break;
    	}
    }
    
    //CONSOLE STUFF
    
	public static void cls() {
		// Each retort adds its own line break after "\n", so this prints eight blank lines.
		for (int i = 0; i < 4; i++)
			retort("\n");
	}

	public static void retort(String retort) {
		System.out.println(retort);
	}

	/**
	 * Returns false with a message when the id is null or not found in world; otherwise it moves
	 * the player, clears the screen, describes the new room and resets the scrutiny to DummyItem.
	 */
	public static boolean teleport(String room) {
		if(room == null) {
			retort("You can't go that way!");
			return false;
		}
		
		Room temp = world.StringToRoom(room);
		
		if (temp == null) {
			retort("You can't go that way!");
			return false;
		}

		player.currentRoom = temp;
		cls();
		player.currentRoom.describeRoom();
        player.currentScrutiny = DummyItem;
		return true;
	}

	/**
	 * Moves without printing the room or resetting the scrutiny; intro uses it before describing
	 * the spawn room itself.
	 */
	public static boolean silentTeleport(String room) {
		if(room == null) {
			retort("You can't go that way!");
			return false;
		}
		
		Room temp = world.StringToRoom(room);

		player.currentRoom = temp;
		return true;
	}
	

    public static String GetConsoleString() {
    	int NoMas = -1; //End data if hit.
    	char terminal = '\n'; //Soft return nix.
        StringBuffer inputbuff = new StringBuffer(30);
        int InputChar = 0;
        try {
            // Reads one byte at a time until a newline or end of input (-1). At end of input,
            // whatever was collected is returned, possibly an empty string, and the game ends.
            for( InputChar = System.in.read(); InputChar!=NoMas; InputChar = System.in.read() ) { 
                if( ((char)  InputChar) == terminal) {
                    // drop a carriage return left before the newline
                    if (inputbuff.length() > 0 && inputbuff.charAt(inputbuff.length() - 1) == '\r')
                        inputbuff.setLength(inputbuff.length() - 1);
                    break;
                }
                // Each byte read is taken as one char.
                inputbuff.append((char) InputChar);
            }
        }
        catch (Exception IOX) {
            System.err.println(IOX);
            InputChar = NoMas;
        }
        if (InputChar == NoMas)
            player.dead = true;
        
        return inputbuff.toString();
    }
    
    public static void SaveTheWorld( String fileName ) {
        
    	AdventureSave save = new AdventureSave(world,player,master);
    	save.SaveToFile(fileName);
    	
    	
    }
    
    /**
     * Does nothing when the file cannot be read; otherwise it replaces world, player and master
     * together, and any exception while swapping them in or describing the room gives the
     * corrupted-save message.
     */
    public static void RestoreTheWorld( String fileName ) {
    	File check = new File( fileName );
    	if ( check.canRead() ) {
    		AdventureSave save = AdventureSave.LoadFromFile(fileName);
    		try {
    			player = save.player;
    			world = save.world;
    			master = save.master;
           
    			cls();
    			cls();
    			player.currentRoom.describeRoom();
    		} catch (Exception e) {
    			retort("The savefile you were attempting to load " +
    					"\nis corrupted, outdated, or malformatted.");
    		}
    	}
    }

	public static String prompt() {
		System.out.print("> ");

		// Lowercasing and trimming here is what lets handle compare against lowercase literals.
		return GetConsoleString().toLowerCase().trim();
	}

	public static void init() {
		// NULL is an empty Inventory of its own, used only as the receiver for searchInventories.
		// init must run before complexHandler, or those calls fail on null.
		NULL = new Inventory();
		// Fresh catalogue, world and player, so init also resets a game already in progress.
		master = new Inventory();
		world = new RoomVector();
		player = new Player();
		
		//VOID ROOM
		Room VOID = new Room("VOID", "Mysterious Ether", "Whiteness extends infinitely in all directions.");
		// VOID must exist for the pray command to reach it.
		world.addRoom(VOID);
		
		//ITEMS

		Item painting = new Item("PAINTING", "Exotic Painting", "Obviously by one of the masters.",
				"An exuberantly colored painting of a woman hangs on the wall.", "I never did like De Koonings...",
				true);
		
		Item sock = new Item("SOCK","Dirty Sock","Better not think about it.","There is a dirty sock on the floor.",
				"Eww, what's that stuff in the sock?",false);

		// Catalogue items from files are loaded before the two built-in items, and LoadAllRooms
		// runs last so that room files can refer to all of them.
		master.LoadAllItems(); //file loaded items precede those loaded in-game.
		master.addItem(sock);
		master.addItem(painting);
		LoadAllRooms();

	}

	/**
	 * title and info start empty, so until they are set only blank lines are printed before the
	 * room.
	 */
	public static void intro(String spawnPoint) {
		retort(title);
		retort(info);
		silentTeleport(spawnPoint);

		player.currentRoom.describeRoom();

	}

	public static String getCurrentRoomID() {
		return player.currentRoom.id;
	}

	public static void main(String[] args) {

		init();	

		// The player starts carrying the catalogue's SOCK, and the closet receives a SOCK from
		// master as well.
		player.inventory.addItem(master.ItemFromString("SOCK"));

		Room closet = new Room("CLOSET","Cramped Closet ","\nIt sure is dark in here... \nYou have the feeling" +
				" that you should finally come out.");
		
		// The closet's only exit is west to BEDROOM, which can be reached only if a room file
		// defines that id.
		closet.w = "BEDROOM";
		
		world.addRoom(closet);
		
		world.StringToRoom("CLOSET").stuff.addItem("SOCK",master); //pointer to an item in the world, not a dynamic player item.
		
		intro("CLOSET");

		// Runs until GetConsoleString marks the player dead at end of input.
		while (!player.dead) {
			handle(prompt());
		}
		
		System.out.println("\nThe game is over and your score is "+player.score + " which still gives you the rank of Hopeless Amateur.");
	}

	

}
