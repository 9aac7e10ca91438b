/*
 * JUnit 4 tests that drive the text adventure through its command handler and its entry points,
 * capturing everything printed in byte buffers. Before each test the console streams are swapped
 * for buffers, the game is set up again and the player is moved into WESTOFHOUSE silently. After
 * each test the real streams, including standard input, are put back. Most tests send commands
 * through play, which clears the output buffer first so each assertion sees only the text of those
 * commands, and then check player state, room contents and container inventories. Tests whose
 * commands read the console preload standard input with typeAhead before that call.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Runs with world/ as the working folder (see pom.xml), as a player starts the programs.
public class AdventureTest {
	/**
	 * Captured when the test object is built; JUnit 4 builds a new instance for each test method,
	 * so these are the streams in place before any swap.
	 */
	private final PrintStream realOut = System.out;
	private final PrintStream realErr = System.err;
	private final InputStream realIn = System.in;
	/**
	 * Fresh buffers per test instance; play and some tests reset them to isolate one step's
	 * output.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ByteArrayOutputStream err = new ByteArrayOutputStream();

	@Before
	public void startInGarden() {
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		// The game is set up again for every test, and each test then starts in WESTOFHOUSE;
		// moving, for example, relies on "e" leading from there to BEDROOM.
		TestAdventure.init();
		TestAdventure.silentTeleport("WESTOFHOUSE");
	}

	@After
	public void restore() {
		System.setOut(realOut);
		System.setErr(realErr);
		// Standard input must be restored too, because typeAhead replaces it.
		System.setIn(realIn);
	}

	/**
	 * Clears the buffer, then runs each command in order through the same handler, so later
	 * commands see the state the earlier ones left.
	 */
	private String play(String... commands) {
		out.reset();
		for (String c : commands)
			TestAdventure.handle(c);
		return out.toString();
	}

	private void typeAhead(String lines) {
		// Text is encoded with the platform default charset; the game reads these lines as typed
		// answers.
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
	}

	private Player player() {
		return TestAdventure.player;
	}

	private String here() {
		return player().currentRoom.id;
	}

	private boolean carries(String id) {
		return player().inventory.itemInStock(id);
	}

	private Inventory inside(String id) {
		return TestAdventure.master.ItemFromString(id).container;
	}

	/**
	 * Deletion at exit is registered before writing, so the file is still removed if the write
	 * throws; the same File is returned for chaining.
	 */
	private File write(File f, String text) throws Exception {
		f.deleteOnExit();
		try (FileWriter w = new FileWriter(f)) {
			w.write(text);
		}
		return f;
	}

	/**
	 * The timeout turns a run of main that never finishes into a failure rather than a hang.
	 */
	@Test(timeout = 10000)
	public void gameStartsInGardenAndEndsWithScoreMovesAndLoot() {
		typeAhead("take book from chest\nmemorize book\ntake sock\nknock door\n");
		InstAdv.main(new String[0]);
		String shown = out.toString();
		assertTrue(shown.contains(" - Cottage Garden -"));
		// 15 points in 4 moves: memorizing the held book gives 5, and knocking on the door adds 10
		// and ends the game. The book is destroyed on memorizing, so the sock is the only loot
		// left.
		assertTrue(shown.contains("The game is over and your score is 15 in 4 moves.\nYour loot is as follows:\n\nDirty Sock"));
	}

	@Test(timeout = 10000)
	public void closetDemoWalksWestIntoBedroomAndBack() {
		typeAhead("w\ne\nw\nw\ntake book from chest\nmemorize book\nknock door\n");
		TestAdventure.main(new String[0]);
		String shown = out.toString();
		// The closet header must appear before the bedroom and once more after it, which shows a
		// walk west into the bedroom and back; the doubled space inside the header is part of the
		// expected text.
		int bedroom = shown.indexOf(" - Small Bedroom -");
		assertTrue(bedroom > shown.indexOf(" - Cramped Closet  -"));
		assertTrue(shown.indexOf(" - Cramped Closet  -", bedroom) > bedroom);
		assertTrue(shown.contains("The game is over and your score is 15"));
	}

	@Test
	public void actionDemoSpits() {
		Action.main(new String[0]);
		// SPIT output ends with a space before the newline; the same trailing space shows up in
		// the later script outputs.
		assertEquals("I love rock and roll \n", out.toString());
	}

	@Test
	public void oneWordCommands() {
		String desc = player().currentRoom.desc + "\n";
		// With no object, "look", "L" and "examine" each print the current room's description.
		assertEquals(desc + desc + desc, play("look", "L", "examine"));
		assertEquals("You currently carry:\n\n", play("i"));
		assertTrue(play("tips").contains("Some general tips"));
		assertEquals("Your score is 0 which still gives you the rank of Hopeless Amateur.\n", play("score"));
		assertEquals("Xyzzy's health is 50HP.\n", play("diagnose"));
		assertEquals("\n\n\n\n\n\n\n\n", play("cls"));
		// Each command gets its own fixed reply, in the order the commands are given.
		assertEquals("You take a deep breath.\nDon't.\nThat would be letting you off far too easy.\nNice try.\nCan't do that.\n",
				play("breathe", "panic", "kill myself", "win", "dance"));
	}

	@Test
	public void moving() {
		play("e");
		assertEquals("BEDROOM", here());
		play("west");
		assertEquals("WESTOFHOUSE", here());
		play("go east");
		assertEquals("BEDROOM", here());
		assertEquals("You can't go that way!\n", play("north"));
		assertEquals("BEDROOM", here());
	}

	@Test
	public void takeAndDrop() {
		assertEquals("SOCK taken.\n", play("take sock"));
		assertTrue(carries("SOCK"));
		play("drop sock");
		assertFalse(carries("SOCK"));
		assertTrue(player().currentRoom.stuff.itemInStock("SOCK"));
		play("pick up sock");
		assertTrue(carries("SOCK"));
		assertEquals("You can carry around quite a bit, but that'd be ridiculous!\n", play("take door"));
		assertEquals("Can't take what you can't see.\n", play("take doll"));
		assertEquals("Can't drop what you don't have!\n", play("drop doll"));
		// "pick up" with no object falls through to the generic refusal.
		assertEquals("Can't do that!\n", play("pick up"));
	}

	@Test
	public void examine() {
		String chest = play("x chest");
		assertTrue(chest.contains("Inside:\n\nThin Book - A book with a cracked leather cover."));
		// After the chest listing, "it" resolves to the BOOK, and a notice says so before the
		// text.
		assertEquals("[assuming the BOOK]\nThe cover reads: WORDS FOR DOORS.\n", play("examine it"));
		play("e");
		assertEquals("Rings from old cups mark its top.\nA painted wooden doll stands on the table.\n", play("x table"));
		assertEquals("Can't examine what you can't see!\n", play("x ghost"));
	}

	@Test
	public void storePutOnAndTakeFrom() {
		play("take sock");
		assertEquals("SOCK placed in the CHEST.\n", play("store sock in chest"));
		assertTrue(inside("CHEST").itemInStock("SOCK"));
		// The sock is now in the chest, not carried, so the check on holding the item fails before
		// any check on the target.
		assertEquals("Can't store that which you don't have.\n", play("put sock on chest"));
		assertEquals("SOCK taken.\n", play("take sock from chest"));
		// The chest accepts "store in" but not "put on", and the door holds nothing either way.
		assertEquals("That can't hold anything!\nThat can't hold anything!\n",
				play("put sock on chest", "store sock in door"));
		assertEquals("Can't put something in something that doesn't exist!\n", play("store sock in table"));
		// A chest that is present but lacks the item and a table that is absent give different
		// messages.
		assertEquals("There isn't a DOLL in the CHEST!\n", play("take doll from chest"));
		assertEquals("I don't see a TABLE anywhere around here!\n", play("take doll from table"));
		play("e");
		assertEquals("SOCK left on the TABLE.\n", play("put sock on table"));
		assertTrue(inside("TABLE").itemInStock("SOCK"));
	}

	@Test
	public void unpackDropsOnlyMovableItems() {
		// PAINTING is placed in the chest directly so that unpacking can be shown to leave items
		// that cannot be carried.
		inside("CHEST").addItem(TestAdventure.master.ItemFromString("PAINTING"));
		assertTrue(play("unpack chest").contains("A BOOK falls to the ground."));
		assertTrue(player().currentRoom.stuff.itemInStock("BOOK"));
		assertFalse(inside("CHEST").itemInStock("BOOK"));
		assertTrue(inside("CHEST").itemInStock("PAINTING"));
		assertEquals("I don't see a TABLE anywhere around here!\n", play("unpack table"));
	}

	@Test
	public void read() {
		play("take book from chest", "take sock");
		assertEquals("Knock on a door and say 'open, old friend'.\nLearn it by heart and the door will listen.\n",
				play("read book"));
		assertEquals("You can't read that.\n", play("read sock"));
		assertEquals("You can't read what isn't there.\n", play("read doll"));
	}

	@Test
	public void itemActionsRunByCondition() {
		play("x chest");
		// The book is still in the chest, so the HAS BOOK gate fails and the action's result text
		// is printed instead of its script.
		assertEquals("You would need the book in your hands to learn it by heart.\n", play("memorize book"));
		assertEquals("Nobody answers. The door seems to wait for the right words.\n", play("knock door"));
		assertEquals(0, player().score);
		play("take book");
		assertEquals("You learn the words by heart, and the old pages crumble to dust. \n", play("memorize book"));
		assertEquals(5, player().score);
		assertFalse(carries("BOOK"));
		// SET BOOK in the memorize script sets the book's resultVar, which the door's knock
		// depends on.
		assertTrue(TestAdventure.master.ItemFromString("BOOK").resultVar);
		assertEquals("Can't do that!\nCan't do that!\n", play("dance door", "knock ghost"));
		assertFalse(player().dead);
		play("knock door");
		// The successful knock adds 10 points to the earlier 5 and kills the player.
		assertEquals(15, player().score);
		assertTrue(player().dead);
		// the chance is rolled once a try: either the result text or the actions
		Action coin = new Action("FLIP", "Tails.", new ActionScript("RAND 2", "SPIT Heads."));
		// 64 tries show that every try prints exactly one of the two texts, never both and never
		// neither.
		for (int i = 0; i < 64; i++) {
			out.reset();
			coin.tryScript();
			assertTrue(out.toString(), out.toString().equals("Tails.\n") || out.toString().equals("Heads. \n"));
		}
	}

	@Test
	public void scriptCommandsSpawnMoveAndHurtToDeath() throws Exception {
		// The WAVE script spawns a doll in the current room, points the garden's north exit at
		// BEDROOM, teleports to VOID and takes 30 HP.
		File wand = write(File.createTempFile("adv", ".item"), "WAND\nWand\n?\n?\n?\n?\nfalse\nfalse\nfalse\n*\n*\n^\nWAVE\nNothing.\n$\nDO\n"
				+ "SPAWN DOLL\nSETNORTH BEDROOM\nTELEPORT VOID\nHURTPLAYER 30\n$\n");
		player().inventory.addItem(TestAdventure.master.readItem(wand.getPath()));
		Room garden = player().currentRoom;
		play("wave wand");
		assertTrue(garden.stuff.itemInStock("DOLL"));
		assertEquals("BEDROOM", garden.n);
		assertEquals("VOID", here());
		// Health starts at 50 (as diagnose reports), so one wave leaves 20 and a second wave takes
		// it below zero, which sets dead.
		assertEquals(20, player().health);
		assertFalse(player().dead);
		play("wave wand");
		assertTrue(player().dead);
	}

	@Test
	public void conditions() {
		player().inventory.addItem(TestAdventure.master.ItemFromString("SOCK"));
		// The player carries the sock while the book is still in the chest with resultVar false,
		// so HASN'T BOOK and UNTRUE BOOK hold; RAND 1 and DO pass every time.
		String[] holds = { "HAS SOCK", "GOT SOCK", "HASN'T BOOK", "UNTRUE BOOK", "RAND 1", "DO" };
		for (String cond : holds)
			assertTrue(cond, new ActionScript(cond).chkgate());
		// A bare TRUE or RAND and unknown words such as NO and MAYBE all fail.
		String[] fails = { "HAS BOOK", "HASN'T SOCK", "TRUE BOOK", "TRUE", "RAND", "NO", "MAYBE" };
		for (String cond : fails)
			assertFalse(cond, new ActionScript(cond).chkgate());
	}

	@Test
	public void saveAndLoad() throws Exception {
		// Both files sit in the working folder, and the finally block removes them even when an
		// assertion fails.
		File save = new File("TESTSAVE");
		File junk = new File("NOTASAVE");
		try {
			play("take sock", "e", "save testsave", "w", "drop sock");
			assertEquals("WESTOFHOUSE", here());
			// A missing save leaves the game exactly where it was.
			play("load nosuchsave");
			assertEquals("WESTOFHOUSE", here());
			assertTrue(play("load testsave").contains("Save file loaded."));
			assertEquals("BEDROOM", here());
			assertTrue(carries("SOCK"));
			write(junk, "not a save");
			// An unreadable save is rejected with a message, and the loaded state stays in place.
			assertEquals("The savefile you were attempting to load \nis corrupted, outdated, or malformatted.\n",
					play("load notasave"));
			assertEquals("BEDROOM", here());
			err.reset();
			play("save nosuchfolder/game");
			// The success message goes to standard error, so saving into a folder that does not
			// exist must not produce it there.
			assertFalse(err.toString().contains("Save file created."));
		} finally {
			save.delete();
			junk.delete();
		}
	}

	@Test
	public void pray() {
		// pray reads a god's name and then a room name from standard input; an unknown room leaves
		// the player where they are.
		typeAhead("yahweh\nbedroom\n");
		play("pray");
		assertEquals("BEDROOM", here());
		typeAhead("yahweh\nnowhere\n");
		play("pray");
		assertEquals("BEDROOM", here());
		typeAhead("zeus\n");
		// The "> " prompt is printed before the second line is read, and an unknown god ends the
		// prayer there.
		assertEquals("To who?\n> Your prayers go unanswered.\n", play("pray"));
		assertEquals("BEDROOM", here());
	}

	@Test
	public void loadingTheWorld() throws Exception {
		Room garden = TestAdventure.world.StringToRoom("WESTOFHOUSE");
		assertEquals("Rows of cabbages grow in front of a stone cottage with a green door.\n"
				+ "To the east, a low window opens onto a bedroom.", garden.desc);
		assertNull(garden.n);
		assertEquals("BEDROOM", garden.e);
		// The garden holds three items, the chest among them.
		assertEquals(3, garden.stuff.size());
		assertTrue(garden.stuff.itemInStock("CHEST"));
		Item book = TestAdventure.master.ItemFromString("BOOK");
		assertNull(book.insitu);
		assertTrue(book.isLegible);
		assertTrue(inside("CHEST").contains(book));
		Action memorize = (Action) book.actions.get(0);
		assertEquals("MEMORIZE", memorize.keyword);
		assertEquals("HAS BOOK", memorize.script.COND);
		assertArrayEquals(new String[] { "SPIT You learn the words by heart, and the old pages crumble to dust.",
				"SET BOOK", "SCORE 5", "DESTROY" }, memorize.script.ACT);
		Item doll = TestAdventure.master.ItemFromString("DOLL");
		// The doll's container hands back the same instance that master holds.
		assertSame(doll, doll.container.ItemFromString("DOLL"));
		File bad = write(File.createTempFile("adv", ".room"), "BROKEN\nBroken Room\n");
		// A room file cut off after two lines yields null, as does a missing item file.
		assertNull(TestAdventure.readRoom(bad.getPath()));
		assertNull(TestAdventure.master.readItem("NOSUCH.item"));
		File lamp = write(File.createTempFile("adv", ".item"), "LAMP\nLamp\n?\n?\n?\n?\nfalse\nfalse\nfalse\n*\n*\n^\nRUB\nIt squeaks.\n"
				+ "WAVE\nNothing.\n$\nDO\nSPIT It glows.\n$\n");
		player().inventory.addItem(TestAdventure.master.readItem(lamp.getPath()));
		// RUB has no script, so its text is printed after the "AAAH!" line. WAVE's DO script runs,
		// and its output replaces the "Nothing." text.
		assertEquals("AAAH!\nIt squeaks.\nIt glows. \n", play("rub lamp", "wave lamp"));
	}
}
