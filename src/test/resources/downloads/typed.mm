<level version="1" number="-1" custom="true">
	<title>Typed Ramp</title>
	<description>A level fetched from an address the player typed.</description>
	<hud>
		<hudItem type="surfaceWood" quantity="1"/>
	</hud>
	<items>
		<item id="0" type="bowling" x="220.0" y="60.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="1" type="surfaceSteel" x="380.0" y="440.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
		<item id="2" type="woodenBox" x="410.0" y="391.0" rotation="0.0" scaleX="1.0" scaleY="1.0" locked="true" drawn="false"/>
	</items>
	<goal source="0" goalState="false" destination="2"/>
</level>
