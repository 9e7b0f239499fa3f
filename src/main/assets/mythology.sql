CREATE TABLE Menu (Id INTEGER PRIMARY KEY, Name TEXT, Img TEXT, Position INTEGER DEFAULT 0, Ads INTEGER DEFAULT 0);
CREATE TABLE ListStories (_id INTEGER PRIMARY KEY, MenuId INTEGER, Name TEXT, Text TEXT, Position INTEGER DEFAULT 0, Flag INTEGER DEFAULT 0, Img TEXT);
CREATE TABLE Settings (Position INTEGER, NeedRate INTEGER, DateRate TEXT, Stars INTEGER);
INSERT INTO Settings VALUES (0, 1, '', 0);
INSERT INTO Menu (Id, Name, Img, Ads) VALUES (1, 'Greek myths', '', 0), (2, 'Norse myths', '', 0), (3, 'Egyptian myths', '', 1);
INSERT INTO ListStories (_id, MenuId, Name, Text, Img) VALUES
(1, 1, 'Prometheus and the Fire', '<p>Prometheus saw people shivering in the dark. He hid a spark from the hearth of the gods in a hollow stalk of fennel and carried it down to them.</p><p>Zeus chained him to a rock for it, but the fire stayed with people for ever.</p>', 'prometheus.jpg'),
(2, 1, 'The Jar of Pandora', '<p>Pandora was given a sealed jar and told never to open it. One day she lifted the lid, and sickness, envy and sorrow flew out into the world.</p><p>Only hope stayed inside, caught under the rim.</p>', 'pandora.jpg'),
(3, 1, 'Orpheus and Eurydice', '<p>Orpheus sang so sweetly that the lord of the dead let Eurydice follow him back to the living, if he did not look behind him.</p><p>At the very gate he turned, and she faded away.</p>', 'orpheus.jpg'),
(4, 2, 'How Odin Lost His Eye', '<p>Odin came to the well of Mimir, whose water holds all wisdom. Mimir asked for an eye as the price of one drink.</p><p>Odin gave it, and from then on he saw further with one eye than others with two.</p>', 'odin.jpg'),
(5, 2, 'The Binding of Fenrir', '<p>The gods feared the wolf Fenrir and bound him with a ribbon made of the sound of a cat and the roots of a mountain.</p><p>Tyr put his hand in the wolf''s mouth as a pledge, and lost it when the ribbon held.</p>', 'fenrir.jpg'),
(6, 3, 'The Boat of the Sun', '<p>Every day Ra sails his boat across the sky, and every night through the underworld.</p><p>There the serpent Apep tries to swallow it, and each morning the sun rises again because Apep has failed.</p>', 'ra.jpg'),
(7, 3, 'The Weighing of the Heart', '<p>After death, Anubis lays the heart on a scale against the feather of truth.</p><p>A light heart goes on to the Field of Reeds; a heavy one is eaten by Ammit.</p>', 'heart.jpg');
