<html>
<head><title>Login settings</title></head>
<body>
<h3>Login settings</h3>
<form method="post" action="saveconfig.action">
<#list ["debug", "username", "password", "register", "checkcode", "passwordchek", "defaultRole", "dept", "changepwd"] as name>
${name} <input name="${name}" value="${.vars[name]!}"><br>
</#list>
<input type="submit" value="Save">
</form>
</body>
</html>
