<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><c:out value="${pageTitle}" /></title></head>
<body data-url-prefix="<c:out value="${pageContext.request.contextPath}${pageUrlPrefix}" />">
<h1><c:out value="${pageTitle}" /></h1>
<dl>
	<dt>reportId</dt><dd id="reportId"><c:out value="${reportId}" /></dd>
	<dt>isAutoSearch</dt><dd id="isAutoSearch"><c:out value="${isAutoSearch}" /></dd>
	<dt>reportInfo</dt><dd><pre id="reportInfo"><c:out value="${reportInfo}" /></pre></dd>
	<dt>reportFieldInfo</dt><dd><pre id="reportFieldInfo"><c:out value="${reportFieldInfo}" /></pre></dd>
	<dt>reportQueryFieldInfo</dt><dd><pre id="reportQueryFieldInfo"><c:out value="${reportQueryFieldInfo}" /></pre></dd>
	<dt>queryParameters</dt>
	<dd><ul id="queryParameters">
		<c:forEach items="${queryParameters}" var="parameter">
			<li><c:out value="${parameter.key}" />=<c:out value="${parameter.value}" /></li>
		</c:forEach>
	</ul></dd>
</dl>
</body>
</html>
