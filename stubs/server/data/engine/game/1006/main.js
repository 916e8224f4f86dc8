// 剑与灯火 (1006): the lamp on the canvas; a tap on it opens the player's menu.
var lamp = SALSprite('{base}/img/h5_1006_lamp.png');
SAL_addElement(SAL_getCanvas(), lamp);
SAL_addClick(lamp, function () { SAL_openMenu(function () {}); });
