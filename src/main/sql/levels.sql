-- The levels database that ships as the asset levels.db (the build runs this through sqlite3).
-- LevelDatabase copies it to external storage on the first start and adds the player's copies
-- of the built-in levels (number + 1000).
CREATE TABLE levels (
	_id INTEGER PRIMARY KEY,
	number INTEGER,
	title TEXT,
	description TEXT,
	unlocked INTEGER DEFAULT 0,
	complete INTEGER DEFAULT 0,
	version INTEGER DEFAULT 1,
	infoXml TEXT
);
CREATE TABLE custom (
	_id INTEGER PRIMARY KEY,
	number INTEGER DEFAULT -1,
	title TEXT,
	description TEXT,
	complete INTEGER DEFAULT 0,
	infoXml TEXT
);
CREATE TABLE config (
	name TEXT PRIMARY KEY,
	value TEXT
);

-- Built-in levels: one row each, infoXml being the level XML that info.LevelStateInfo reads.

-- Coordinates are scene pixels (32 per metre, y down), x and y being item centres. Rotation is in
-- degrees, clockwise as on screen, so a positive rotation lowers an item's right end.

-- Level 1. Without help the ball drops at x=200 and misses the floor (x 310..450).
-- Solution: the surfaceWood at centre (225, 394), rotation 25 (right end lower). The ball lands on
-- it, rolls right onto the steel floor and hits the box.
INSERT INTO levels (_id, number, title, description, unlocked, complete, version, infoXml) VALUES (1, 1, 'First Ramp', 'Help the bowling ball reach the wooden box.', 1, 0, 1, '<level version="1" number="1" custom="false">
	<title>First Ramp</title>
	<description>Help the bowling ball reach the wooden box.</description>
	<hud>
		<hudItem type="surfaceWood" quantity="1"/>
	</hud>
	<items>
		<item id="0" type="bowling" x="200.0" y="60.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="1" type="surfaceSteel" x="380.0" y="440.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="2" type="woodenBox" x="410.0" y="391.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
	</items>
	<goal source="0" goalState="false" destination="2"/>
</level>
');

-- Level 2. The ball drops at x=600, far right of the floor (x 90..370).
-- Solution: one surfaceWood at centre (575, 320), rotation -25 (left end lower), under the ball, and
-- the other at centre (432, 394), rotation -25, below and left of the first one's lower end. The ball
-- rolls down both, onto the floor, and left into the box.
INSERT INTO levels (_id, number, title, description, unlocked, complete, version, infoXml) VALUES (2, 2, 'Two Steps Down', 'Guide the bowling ball down to the wooden box on the left.', 0, 0, 1, '<level version="1" number="2" custom="false">
	<title>Two Steps Down</title>
	<description>Guide the bowling ball down to the wooden box on the left.</description>
	<hud>
		<hudItem type="surfaceWood" quantity="2"/>
	</hud>
	<items>
		<item id="0" type="bowling" x="600.0" y="40.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="1" type="surfaceSteel" x="160.0" y="440.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="2" type="surfaceSteel" x="300.0" y="440.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="3" type="woodenBox" x="130.0" y="391.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
	</items>
	<goal source="0" goalState="false" destination="3"/>
</level>
');

-- Level 3. The ball rolls right down the ledge, falls off at x~185 and drops into the gap before the
-- floor (x 440..720). The goal is the point (700, 402), on the floor at ball-centre height.
-- Solution: the surfaceWood at centre (229, 394), rotation 25 (right end lower), catches the ball;
-- the surfaceSteel at centre (368, 440), rotation 0, bridges to the floor (x 298..438).
INSERT INTO levels (_id, number, title, description, unlocked, complete, version, infoXml) VALUES (3, 3, 'Mind the Gap', 'Roll the bowling ball off the ledge and across to the marked point.', 0, 0, 1, '<level version="1" number="3" custom="false">
	<title>Mind the Gap</title>
	<description>Roll the bowling ball off the ledge and across to the marked point.</description>
	<hud>
		<hudItem type="surfaceWood" quantity="1"/>
		<hudItem type="surfaceSteel" quantity="1"/>
	</hud>
	<items>
		<item id="0" type="surfaceWood" x="120.0" y="280.0" rotation="10.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="1" type="bowling" x="96.0" y="244.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="2" type="surfaceSteel" x="510.0" y="440.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="3" type="surfaceSteel" x="650.0" y="440.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
	</items>
	<goal source="1" goalState="false" x="700.0" y="402.0"/>
</level>
');
