/*
 * Plays the four worlds through a game host, with each test booting its own host. Each test sets
 * saved options, passives and item slots in GameData before entering a world through the menu and
 * level select taps. Time moves by run, runUntil and frame calls, and touches go through down,
 * move, up and tap at screen points. Private state is read by field name. The rules tests pause
 * the world with a centre tap and then drive the enemy spawner's clock, the power bar and damage
 * directly. The helpers at the end enter a world, fill charges, tap slots and search the entity
 * tree.
 */
package com.dalveLio.SaveTheEarth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.PowerBar;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.ParallaxLayer;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseSemiBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.Bosses.BossBodyPart;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.BaseFormation;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyPool;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyShotSpawner;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemySpawner;
import com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles.BaseEnemyProjectile;
import com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils.MovementPathFactory;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes.BaseCostumeItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.DefaultProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.RocketProjectile;
import com.dalveLio.SaveTheEarth.Units.Stars.Star;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a run in the four worlds, played from the start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WorldPlayTest {

	/**
	 * Simple class names of the world layers, indexed by offset from FLAG_WORLD_ONE.
	 */
	private static final String[] WORLDS = { "WorldOne", "WorldTwo", "WorldThree", "WorldFour" };

	@Test
	public void eachWorldIsEnteredWithTheHeroFlyingInTheHudInventoryControllerScrollingBackgroundAndMusic() {
		for (int world = 0; world < 4; world++) {
			final GameHost host = GameHost.boot(false);
			GameData.getInstance().setItemSlotId(0, 0); // Super Beam in the first slot
			// enter counts worlds as consecutive flags from FLAG_WORLD_ONE, so world index 3 needs
			// 30 completed missions before it is reached.
			final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE + world);
			assertEquals(WORLDS[world], layer.getClass().getSimpleName());

			final Hero hero = GameHost.field(layer, "mHero");
			// Right after entering, the hero is visible but still to the left of the screen,
			// before its fly-in.
			assertTrue(hero.isVisible() && hero.getX() < 0);
			final IEntity hud = host.getEngine().getCamera().getHUD();
			for (String bar : new String[] { "mPowerBar", "mCreditsBar" }) {
				final IEntity entity = GameHost.field(layer, bar);
				assertTrue(bar, entity.isVisible() && entity.getParent() == hud);
			}
			final Inventory inventory = GameHost.field(layer, "mInventory");
			assertTrue(inventory.isVisible() && inventory.getParent() == hud);
			assertEquals(0, inventory.getItems().get(0).getItemId());
			assertTrue(((IEntity) GameHost.field(GameHost.field(layer, "mHeroController"), "mJoystick")).isVisible());
			final Music music = GameHost.field(host.getResourceManager().getSoundManager(), "mCurrentMusic");
			assertTrue(music.getAssetPath().endsWith("STEGame.mp3") && music.isPlaying());

			final IEntity background = find(layer, ParallaxLayer.class).getChildByIndex(0);
			final float backgroundX = background.getX();
			host.run(1.2f);
			// After 1.2 s the fly-in must have stopped at exactly x 200.
			assertEquals(200, hero.getX(), 0.01f);
			// The first parallax child must have moved by more than one unit, so the background
			// scrolls.
			assertNotEquals(backgroundX, background.getX(), 1f);
			assertTrue(host.screen(), host.screen().contains("\"6m\""));
		}
	}

	@Test
	public void theJoystickMovesTheHeroWithinTheScreenTouchingFiresAndTheCostumeAndCapeDressIt() {
		GameHost host = GameHost.boot(false);
		// Option 804 is off, so firing needs a finger; the auto-fire run further down turns it on.
		GameData.getInstance().setOptionEnabled(804, false);
		GameData.getInstance().setCostumeEquipped(1002);
		GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		host.run(1.2f);
		Hero hero = GameHost.field(layer, "mHero");
		// assertSame: the hero's texture region must be the very object held by the catalog's
		// costume item 1002.
		assertSame(((BaseCostumeItem) STEActivity.mItemsCatalog.getItemInstance(1002)).getCostumeTextureRegion(), GameHost.field(hero, "mTextureRegion"));
		assertNotNull(hero.getCape());
		// The cape is added beside the hero, under the hero's parent, not as a child of the hero.
		assertTrue(hero.getCape().isVisible() && hero.getCape().getParent() == hero.getParent());

		// No finger, no fire; a finger down away from the joystick fires while it stays down
		host.run(0.5f);
		assertFalse(hero.isFiring());
		assertTrue(shown(GameHost.field(layer, "mProjectilesLayer"), DefaultProjectile.class).isEmpty());
		// A finger at 600,100 is away from the joystick touched at 100,100. While it stays down,
		// default shots must appear in the projectile layer.
		host.down(600, 100);
		host.run(0.3f);
		assertTrue(hero.isFiring());
		assertFalse(shown(GameHost.field(layer, "mProjectilesLayer"), DefaultProjectile.class).isEmpty());
		host.up(600, 100);
		// One frame after the finger lifts, firing has stopped.
		host.frame();
		assertFalse(hero.isFiring());

		// The joystick pushed down-left takes the hero to the screen's corner and no further; the cape follows
		host.down(100, 100);
		// Dragging from 100,100 to 50,50 pushes down-left, and 1.5 s is enough to reach the clamp.
		host.move(50, 50);
		host.run(1.5f);
		// The hero's centre stops half its width and height from the left and bottom edges.
		assertEquals(hero.getWidth() * 0.5f, hero.getX(), 0.01f);
		assertEquals(hero.getHeight() * 0.5f, hero.getY(), 0.01f);
		// The first left cape segment sits at the hero's x less 8, divided by 32: a hero at x 40
		// gives (40 - 8) / 32 = 1.
		assertEquals((hero.getX() - 8) / 32, hero.getCape().getLeftSegments().get(0).getPosition().x, 0.01f);
		host.up(100, 100);
		// Moving after the finger is up must not move the hero, so x stays at the clamp.
		host.move(100, 100);
		host.run(0.3f);
		assertEquals(hero.getWidth() * 0.5f, hero.getX(), 0.01f);

		// With auto-fire the hero fires untouched; without FX it wears no cape
		host = GameHost.boot(false);
		GameData.getInstance().setOptionEnabled(804, true);
		GameData.getInstance().setOptionEnabled(802, false);
		layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		host.run(1.2f);
		hero = GameHost.field(layer, "mHero");
		assertTrue(hero.isFiring());
		assertNull(hero.getCape());
	}

	@Test
	public void enemiesOfTheWorldSpawnFlyTakeShotsAndDieInAnExplosionWithPowerTicksAndStarsAndTheSemiBossShoots() {
		final GameHost host = GameHost.boot(false);
		GameData.getInstance().setPassiveUtilEquipped(510, true); // the armor takes one hit, for the time this needs
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_TWO);
		final IEntity enemies = layer.getEnemyLayer();
		// Up to 3 s for the first alien; in world two it must be one of the blue kind.
		assertTrue(host.runUntil(() -> !shown(enemies, BaseEnemy.class).isEmpty(), 3));
		final BaseEnemy first = shown(enemies, BaseEnemy.class).get(0);
		assertTrue(first.getClass().getSimpleName().startsWith("EnemyBlue"));
		final float x = first.getX(), y = first.getY();
		host.run(0.2f);
		// Within 0.2 s the alien's position must change on at least one axis.
		assertTrue(first.getX() != x || first.getY() != y);

		// The joystick keeps the firing hero in line with the nearest alien till shots hurt and kill one
		final Hero hero = GameHost.field(layer, "mHero");
		// A one-element array lets the lambda record that any alien was ever partly damaged.
		final boolean[] hurt = { false };
		host.down(100, 100);
		// Each step steers toward the nearest alien to the right. dy becomes the smallest vertical
		// gap, and the joystick is moved by that gap clamped to 50 either way: an alien 80 above
		// moves it to 100,150, and one 20 below moves it to 100,80. A gap of exactly 0 counts as
		// unset, so a later alien can replace it.
		assertTrue(host.runUntil(() -> {
			float dy = 0;
			for (BaseEnemy enemy : shown(enemies, BaseEnemy.class)) {
				// Hurt means hitpoints below the maximum but still above zero, seen on any step.
				hurt[0] |= enemy.getCurrentHitpoints() > 0 && enemy.getCurrentHitpoints() < enemy.getHitpoints();
				if (enemy.getX() > hero.getX() && (dy == 0 || Math.abs(enemy.getY() - hero.getY()) < Math.abs(dy)))
					dy = enemy.getY() - hero.getY();
			}
			host.move(100, 100 + Math.max(-50, Math.min(50, dy)));
			return layer.getEnemiesDestroyed() > 0;
		}, 20));
		host.up(100, 100);
		assertTrue(hurt[0]);
		// After a kill there must be a visible animated sprite on the enemy layer and a visible
		// star on the game layer, and the power bar's tick count must have risen.
		assertFalse(shown(enemies, AnimatedSprite.class).isEmpty());
		assertFalse(shown(GameHost.field(layer, "mGameLayer"), Star.class).isEmpty());
		assertTrue((int) GameHost.field(GameHost.field(layer, "mPowerBar"), "mCurrentTickCount") > 0);

		// At 60 s of the spawner's clock the world's semi-boss comes, and shoots
		EnemySpawner.getInstance().updateSpawner(60);
		assertTrue(host.runUntil(() -> !shown(GameHost.field(layer, "mProjectilesLayer"), BaseEnemyProjectile.class).isEmpty(), 8));
		assertEquals("BlueSemiBoss", find(enemies, BaseSemiBoss.class).getClass().getSimpleName());
	}

	@Test
	public void aChargeStartsTheTappedSlotsWeaponOrItemForItsDurationAndPassivesChangePlay() {
		final GameHost host = GameHost.boot(false);
		GameData.getInstance().setOptionEnabled(804, false);
		GameData.getInstance().setPassiveUtilEquipped(511, true);
		GameData.getInstance().setPassiveUtilEquipped(510, true); // the armor takes one hit
		final int[] items = { 300, 0, 10, 301, 302 }; // Shield, Super Beam, Rockets, Freeze, Bullet Time
		// Item ids go into slots 0 to 4 in array order.
		for (int slot = 0; slot < items.length; slot++)
			GameData.getInstance().setItemSlotId(items[slot], slot);
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_TWO);
		host.run(1.2f);
		final PowerBar powerBar = GameHost.field(layer, "mPowerBar");
		final List<BaseItem> slots = ((Inventory) GameHost.field(layer, "mInventory")).getItems();

		// Passive 511 doubles the default shot's damage: one shot takes 2 of a blue alien's 3 hitpoints
		assertTrue(host.runUntil(() -> !shown(layer.getEnemyLayer(), BaseEnemy.class).isEmpty(), 3));
		final BaseEnemy alien = shown(layer.getEnemyLayer(), BaseEnemy.class).get(0);
		assertEquals(3, alien.getCurrentHitpoints(), 0f);
		final ProjectilePool<BaseProjectile> projectiles = GameHost.field(layer, "mProjectilePool");
		// A default shot placed 10 to the left of the alien hits it on the next frame: 3 hitpoints
		// less 2 leaves 1.
		projectiles.obtainProjectile(DefaultProjectile.FLAG).setPosition(alien.getX() - 10, alien.getY());
		host.frame();
		assertEquals(1, alien.getCurrentHitpoints(), 0f);

		// The Shield guards the hero (for the rest of this); the Super Beam shows for its duration, 80% of 7 s
		charge(powerBar, 9);
		tapSlot(host, 0);
		assertTrue(((Hero) GameHost.field(layer, "mHero")).isShieldEnabled());
		charge(powerBar, 1);
		tapSlot(host, 1);
		assertTrue(slots.get(1).isActive());
		assertEquals(0, powerBar.getCharges());
		final IEntity beam = GameHost.field(slots.get(1), "mWeaponSprite");
		assertTrue(beam.isVisible());
		// 80% of 7 s is 5.6 s, so the beam is still active at 5.5 s and has ended, with its sprite
		// hidden, by 5.7 s.
		host.run(5.5f);
		assertTrue(slots.get(1).isActive());
		host.run(0.2f);
		assertFalse(slots.get(1).isActive() || beam.isVisible());

		// Rockets fly from a firing hero; Freeze slows the aliens, Bullet Time the game
		charge(powerBar, 8);
		tapSlot(host, 2);
		host.down(600, 100);
		assertTrue(host.runUntil(() -> !shown(GameHost.field(layer, "mProjectilesLayer"), RocketProjectile.class).isEmpty(), 0.5f));
		host.up(600, 100);
		charge(powerBar, 2);
		tapSlot(host, 3);
		// Freeze halves the enemies' update factor (2 charges), and Bullet Time halves the game's
		// (6 charges).
		assertEquals(0.5f, (float) GameHost.field(layer, "mEnemiesUpdateFactor"), 0f);
		charge(powerBar, 6);
		tapSlot(host, 4);
		assertEquals(0.5f, (float) GameHost.field(layer, "mGameUpdateFactor"), 0f);
	}

	@Test
	public void theDistanceGrowsFiveMetresASecondOfGameTimeAndShowsInMetres() {
		final GameHost host = GameHost.boot(false);
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		final float start = layer.getMeters();
		host.run(2);
		// Two seconds at five metres a second add 10. The readout is the metres truncated to an
		// int, followed by m.
		assertEquals(start + 10, layer.getMeters(), 0.01f);
		assertTrue(host.screen().contains("\"" + (int) layer.getMeters() + "m\""));
	}

	@Test
	public void tappingTheCentrePausesOnTheMissionListAndOkResumes() {
		final GameHost host = GameHost.boot(false);
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		host.run(1.2f);
		final IEntity joystick = GameHost.field(GameHost.field(layer, "mHeroController"), "mJoystick");
		// A tap at the centre, 400,240, pauses: the mission list shows, the joystick hides, and a
		// second of run time adds no metres.
		host.tap(400, 240);
		assertTrue(layer.isMissionListVisible());
		assertFalse(joystick.isVisible());
		final float meters = layer.getMeters();
		host.run(1);
		assertEquals(meters, layer.getMeters(), 0f);
		assertTrue(host.screen().contains("MissionListUI"));

		((Hero) GameHost.field(layer, "mHero")).setShieldEnabled(true); // a player who dodges
		host.tap(400, 90); // OK
		host.run(1);
		assertFalse(layer.isMissionListVisible());
		assertTrue(joystick.isVisible());
		// One resumed second at five a second gives 5, so more than 4 allows a little time lost to
		// resuming.
		assertTrue(layer.getMeters() > meters + 4);
	}

	@Test
	public void droppedStarsDriftAndArePickedUpIntoTheCreditsBarMagneticAndDoubleWithPassives() {
		// Three runs: no passives, then 502 with 506, then 507 alone.
		for (int run = 0; run < 3; run++) {
			final GameHost host = GameHost.boot(false);
			GameData.getInstance().setOptionEnabled(804, false);
			GameData.getInstance().setPassiveUtilEquipped(502, run == 1);
			GameData.getInstance().setPassiveUtilEquipped(506, run == 1);
			GameData.getInstance().setPassiveUtilEquipped(507, run == 2);
			final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
			host.run(1.2f);
			final Hero hero = GameHost.field(layer, "mHero");
			// A star ahead drifts onto the hero; one 120 above and ahead is pulled in only by a magnet (270 for 507)
			layer.throwStars(hero.getX() + 150, hero.getY(), 1);
			// In run 2 the high star is 200 ahead instead of 100.
			layer.throwStars(hero.getX() + (run == 2 ? 200 : 100), hero.getY() + 120, 1);
			final List<Star> stars = shown(GameHost.field(layer, "mGameLayer"), Star.class);
			final float x = stars.get(0).getX();
			host.frame();
			// After one frame the first star has moved left, toward the hero.
			assertTrue(stars.get(0).getX() < x);
			host.run(2);
			// Expected totals are 1 with no passive (only the star in line), 4 in run 1 (both
			// stars, each counted double) and 2 in run 2 (both stars, single).
			assertEquals((run == 0) ? 1 : (run == 1) ? 4 : 2, layer.getStars());
			assertTrue(host.screen().contains("\"" + layer.getStars() + "\""));
		}
	}

	// ===========================================================
	// Rules
	// ===========================================================

	@Test
	public void theTwentyFirstTickMakesAChargeAndKillsTickOnceOrWithPassives508And509TwiceOrThrice() {
		final GameHost host = GameHost.boot(false);
		GameData.getInstance().setOptionEnabled(804, false);
		GameData.getInstance().setItemSlotId(0, 0);
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		// Waits up to 6 s for at least three shown aliens, then pauses so that they stay.
		assertTrue(host.runUntil(() -> shown(layer.getEnemyLayer(), BaseEnemy.class).size() >= 3, 6));
		host.tap(400, 240); // paused, so the aliens stay
		final PowerBar powerBar = GameHost.field(layer, "mPowerBar");
		final IEntity slot = ((IEntity) GameHost.field(layer, "mInventory")).getChildByIndex(0);
		// Twenty ticks fill the bar without making a charge: 20 tick sprites show and the slot is
		// dimmed to half alpha.
		powerBar.incrementTickCountBy(20);
		assertEquals(0, powerBar.getCharges());
		assertEquals(20, shown(powerBar, Sprite.class).size());
		assertEquals(0.5f, slot.getAlpha(), 0f);
		// Two more make 22. The 21st becomes a charge and the count wraps to 22 - 20 = 2, with 2
		// sprites and the slot fully opaque.
		powerBar.incrementTickCountBy(2);
		assertEquals(1, powerBar.getCharges());
		assertEquals(2, (int) GameHost.field(powerBar, "mCurrentTickCount"));
		assertEquals(1f, slot.getAlpha(), 0f);
		assertEquals(2, shown(powerBar, Sprite.class).size());
		// Spending the one charge dims the slot again.
		powerBar.decrementChargesBy(1);
		assertEquals(0.5f, slot.getAlpha(), 0f);

		final int[] ticks = new int[3];
		for (int passive = 0; passive < 3; passive++) {
			GameData.getInstance().setPassiveUtilEquipped(508, passive == 1);
			GameData.getInstance().setPassiveUtilEquipped(509, passive == 2);
			// The catalog's passive status is updated after each toggle, before the damage below
			// is dealt.
			STEActivity.mItemsCatalog.updatePassiveUtilsStatus();
			final int before = GameHost.field(powerBar, "mCurrentTickCount");
			// One damage to the first shown alien. The tick gain is read as the change in the
			// bar's count, expected 1, 2 and 3 for none, 508 and 509.
			shown(layer.getEnemyLayer(), BaseEnemy.class).get(0).addDamage(1);
			ticks[passive] = (int) GameHost.field(powerBar, "mCurrentTickCount") - before;
		}
		assertArrayEquals(new int[] { 1, 2, 3 }, ticks);
	}

	@Test
	public void aSlotStartsOnlyWithEnoughChargesAndNotWhileActiveOrCoolingAndRunsEightyPercentOrAllOfItsTimeWith503() {
		final GameHost host = GameHost.boot(false);
		GameData.getInstance().setOptionEnabled(804, false);
		GameData.getInstance().setItemSlotId(300, 0); // Shield: 9 charges, 10 s
		GameData.getInstance().setPassiveUtilEquipped(510, true); // the armor guards the gap between shields
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		host.run(1.2f);
		final PowerBar powerBar = GameHost.field(layer, "mPowerBar");
		final BaseItem shield = ((Inventory) GameHost.field(layer, "mInventory")).getItems().get(0);

		// 8 charges are one short of the Shield's 9, so the tap starts nothing and spends nothing.
		charge(powerBar, 8);
		tapSlot(host, 0);
		assertFalse(shield.isActive());
		assertEquals(8, powerBar.getCharges());
		// At 18 the tap starts the Shield, spends 9 and sets 8 s remaining, which is 80% of 10.
		charge(powerBar, 18);
		tapSlot(host, 0);
		assertTrue(shield.isActive());
		assertEquals(8f, shield.getRemainingTime(), 0.1f);
		assertEquals(9, powerBar.getCharges());
		// A tap while it is active spends nothing.
		tapSlot(host, 0);
		assertEquals(9, powerBar.getCharges());

		float started = host.getSeconds();
		assertTrue(host.runUntil(() -> !shield.isActive(), 10));
		// It ends after 8 s and goes into cooldown, during which a tap also fails.
		assertEquals(8f, host.getSeconds() - started, 0.1f);
		assertTrue(shield.isCooldownActive());
		tapSlot(host, 0);
		assertFalse(shield.isActive());
		// The cooldown ends within 1 s. With passive 503 the next start spends the last 9 charges
		// and runs the full 10 s.
		assertTrue(host.runUntil(() -> !shield.isCooldownActive(), 1));
		GameData.getInstance().setPassiveUtilEquipped(503, true);
		tapSlot(host, 0);
		started = host.getSeconds();
		assertTrue(shield.isActive());
		assertEquals(0, powerBar.getCharges());
		assertTrue(host.runUntil(() -> !shield.isActive(), 11));
		assertEquals(10f, host.getSeconds() - started, 0.1f);
	}

	@Test
	public void theSpawnerBringsASemiBossAt60sAnotherAt120sAndTheWorldsBossAt180sOnceNoAlienIsLeft() {
		// Expected names for the first three worlds only, indexed like the loop below.
		final String[] semiBosses = { "GraySemiBoss", "BlueSemiBoss", "RedSemiBoss" };
		final String[] bosses = { "GrayBoss", "BlueBoss", "RedBoss" };
		for (int world = 0; world < 3; world++) {
			final GameHost host = GameHost.boot(false);
			final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE + world);
			host.tap(400, 240); // pause: only the spawner's clock moves on
			final EnemySpawner spawner = EnemySpawner.getInstance();
			final EnemyPool<BaseEnemy> pool = GameHost.field(layer, "mEnemyPool");
			// Restarted so that the 59.9 s and 0.1 s steps fall on either side of the 60 s and 120
			// s marks.
			spawner.restart();
			spawner.updateSpawner(59.9f);
			assertEquals(0, pool.getCurrentSemiBossCount());
			// At 59.9 s plain aliens exist but no semi-boss; the next 0.1 s crosses 60 and brings
			// one.
			assertTrue(pool.getCurrentEnemyCount() > 0);
			spawner.updateSpawner(0.1f);
			assertEquals(1, pool.getCurrentSemiBossCount());
			spawner.updateSpawner(59.9f);
			assertEquals(1, pool.getCurrentSemiBossCount());
			spawner.updateSpawner(0.1f);
			assertEquals(2, pool.getCurrentSemiBossCount());
			// Enemy type 1 is checked as a semi-boss here, and type 0 is treated as a plain alien
			// below.
			for (BaseEnemy semiBoss : shown(layer.getEnemyLayer(), BaseEnemy.class))
				if (semiBoss.getEnemyType() == 1)
					assertEquals(semiBosses[world], semiBoss.getClass().getSimpleName());

			// At 180 s the boss waits for the aliens to go
			spawner.updateSpawner(60);
			// At 180 s no boss comes while aliens remain. Killing every type 0 alien with 100
			// damage lets the next 0.1 s bring it.
			assertEquals(0, pool.getCurrentBossCount());
			for (BaseEnemy alien : shown(layer.getEnemyLayer(), BaseEnemy.class))
				if (alien.getEnemyType() == 0)
					alien.addDamage(100);
			spawner.updateSpawner(0.1f);
			assertEquals(1, pool.getCurrentBossCount());
			final BaseEnemy boss = find(layer.getEnemyLayer(), BaseBoss.class);
			assertEquals(bosses[world], boss.getClass().getSimpleName());
		}
	}

	@Test
	public void theBossCoreTakesNoDamageTillAllItsPartsAreDestroyed() {
		final GameHost host = GameHost.boot(false);
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		host.tap(400, 240);
		final EnemyPool<BaseEnemy> pool = GameHost.field(layer, "mEnemyPool");
		// Enemy 200 is obtained straight from the pool on path 200, without waiting for the
		// spawner.
		final BaseBoss boss = (BaseBoss) pool.obtainEnemy((short) 200, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier((short) 200, false));
		final float hitpoints = boss.getCurrentHitpoints();
		final List<BossBodyPart> parts = boss.getBodyParts();
		assertFalse(parts.isEmpty());
		// While any part remains, 50 damage to the core changes nothing. Each part is then given
		// damage equal to its own hitpoints.
		for (BossBodyPart part : parts) {
			boss.addDamage(50);
			assertEquals(hitpoints, boss.getCurrentHitpoints(), 0f);
			part.addDamage(part.getCurrentHitpoints());
		}
		// With every part gone, the same 50 damage comes off the core's hitpoints.
		boss.addDamage(50);
		assertEquals(hitpoints - 50, boss.getCurrentHitpoints(), 0f);
	}

	@Test
	public void atTheFifthDifficultyStepAndThirtySecondsAFormationOfAliensComes() {
		final GameHost host = GameHost.boot(false);
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		host.tap(400, 240); // pause: only the spawner's clock moves on
		final EnemySpawner spawner = EnemySpawner.getInstance();
		spawner.restart();
		// Five 15 s steps put the spawner's clock at 75 s.
		for (int step = 0; step < 5; step++)
			spawner.updateSpawner(15);
		for (BaseEnemy alien : shown(layer.getEnemyLayer(), BaseEnemy.class))
			if (alien.getEnemyType() == 0)
				alien.addDamage(100); // the wave ends with its last alien
		// No formation exists yet. The next 0.1 s and one frame bring a visible one holding four
		// visible aliens.
		assertNull(find(layer.getEnemyLayer(), BaseFormation.class));
		spawner.updateSpawner(0.1f);
		host.frame();
		final BaseFormation formation = find(layer.getEnemyLayer(), BaseFormation.class);
		assertTrue(formation != null && formation.isVisible());
		assertEquals(4, shown(formation, BaseEnemy.class).size());

		// Once it has flown off, only aliens still flying are counted: none, unless the next formation has come
		final EnemyPool<BaseEnemy> pool = GameHost.field(layer, "mEnemyPool");
		((Hero) GameHost.field(layer, "mHero")).setShieldEnabled(true); // a player who dodges
		host.tap(400, 90); // OK
		// Up to 40 s for the formation to leave its parent.
		assertTrue(host.runUntil(() -> !formation.hasParent(), 40));
		int flying = 0;
		// Counts the members of shown formations plus shown type 0 aliens; the pool's enemy count
		// must equal that sum.
		for (IEntity entity : shown(layer.getEnemyLayer(), IEntity.class))
			flying += (entity instanceof BaseFormation) ? shown(entity, BaseEnemy.class).size() : (entity instanceof BaseEnemy && ((BaseEnemy) entity).getEnemyType() == 0) ? 1 : 0;
		assertEquals(flying, pool.getCurrentEnemyCount());
	}

	@Test
	public void theRedBossMouthOpensOnceForEachShotFromIt() {
		final GameHost host = GameHost.boot(false);
		// Passive 510, the armor, as elsewhere in this file.
		GameData.getInstance().setPassiveUtilEquipped(510, true);
		final GameLayer layer = enter(host, LayerConstants.FLAG_WORLD_ONE);
		final EnemyPool<BaseEnemy> pool = GameHost.field(layer, "mEnemyPool");
		// Enemy 202, on path 200, is obtained straight from the pool.
		final BaseEnemy boss = pool.obtainEnemy((short) 202, MovementPathFactory.getInstance().obtainCardinalSplinePathModifier((short) 200, false));
		final EnemyShotSpawner mouthShots = GameHost.field(boss, "mEnemyShotSpawner2");
		assertTrue(host.runUntil(mouthShots::isShooting, 3));
		host.run(0.5f);
		// Half a second after the second shot spawner starts shooting, the mouth holds exactly one
		// entity modifier.
		assertEquals(1, ((List<?>) GameHost.field(GameHost.field(boss, "mMouth"), "mEntityModifiers")).size());
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	/** Completes the missions that unlock the world, taps Start and the world's icon; answers the world once it has slid in. */
	private static GameLayer enter(GameHost pHost, int pFlag) {
		// Each world past the first needs 10 more completed missions, so the third world needs 20.
		// The loop adds only the ones that are missing.
		while (GameData.getInstance().getMissionsCompleted() < 10 * (pFlag - LayerConstants.FLAG_WORLD_ONE))
			GameData.getInstance().incrementMissionCompleted();
		// Up to 60 s each is allowed to reach the menu, the level select and the world.
		assertTrue(pHost.reach(LayerConstants.FLAG_MENU, 60));
		pHost.tap(400, 190);
		assertTrue(pHost.reach(LayerConstants.FLAG_LEVELSELECT, 60));
		pHost.run(1); // it turns to the last world unlocked
		// The icon at 310,190 is tapped after the one-second turn.
		pHost.tap(310, 190);
		assertTrue(pHost.reach(pFlag, 60));
		return (GameLayer) pHost.getLayerSelector().getCurrentLayer();
	}

	/** Kills' ticks until the power bar holds pCharges charges. */
	private static void charge(PowerBar pPowerBar, int pCharges) {
		// Adds one tick at a time, stopping as soon as the count is reached. When the bar already
		// holds enough charges, it adds nothing.
		while (pPowerBar.getCharges() < pCharges)
			pPowerBar.incrementTickCountBy(1);
	}

	/** Taps a slot of the inventory, shown at 3/4 scale at the top right. */
	private static void tapSlot(GameHost pHost, int pSlot) {
		// Slots are 48.75 apart, which is 65 × 3/4, starting at x 579 and y 454. Slot 2, for
		// example, is at 676.5.
		pHost.tap(579 + 48.75f * pSlot, 454);
	}

	/** The visible children of pParent of the type. */
	private static <T> List<T> shown(IEntity pParent, Class<T> pType) {
		// Looks only at direct children that are visible, in child order.
		final List<T> found = new ArrayList<T>();
		for (int i = 0; i < pParent.getChildCount(); i++) {
			final IEntity child = pParent.getChildByIndex(i);
			if (pType.isInstance(child) && child.isVisible())
				found.add(pType.cast(child));
		}
		return found;
	}

	/**
	 * Searches depth first and answers the first entity of the type, or null if there is none. The
	 * children of a match are not searched.
	 */
	private static <T> T find(IEntity pParent, Class<T> pType) {
		for (int i = 0; i < pParent.getChildCount(); i++) {
			final IEntity child = pParent.getChildByIndex(i);
			final T found = pType.isInstance(child) ? pType.cast(child) : find(child, pType);
			if (found != null)
				return found;
		}
		return null;
	}

}
